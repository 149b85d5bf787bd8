package com.vallarex.businessbase.provider;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * 处理用户的登录
 */
@Keep
@ProviderTarget(implClassName = "com.peltenix.euercenter.login.LoginManagerImpl")
public interface ILoginManager extends IBaseProvider {
    /**
     * 统一登录模式，没有登录，就跳登录，不处理回调
     *
     * @param context context
     */
    void startLogin(Context context);

}
