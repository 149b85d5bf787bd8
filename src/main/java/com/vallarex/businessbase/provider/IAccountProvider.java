package com.vallarex.businessbase.provider;

import android.content.Context;

import androidx.annotation.Keep;

import com.just.agentweb.AgentWeb;

/**
 * Resolved through ProviderManager from the class named in ProviderTarget, so getProvider can
 * return null. RedReceiveDialog uses isLogin to choose between receiving and login.
 */
@Keep
@ProviderTarget(implClassName = "com.peltenix.euercenter.provider.AccountProvider")
public interface IAccountProvider extends IBaseProvider {

    /**
     * 用户登录
     *
     * @param context  context
     * @param callback 登录回调
     */
    void requestLogin(Context context, LoginCallback callback);

    /**
     * h5用户登录
     *
     * @param context  context
     * @param agentWeb agentWeb
     * @param url      url
     */
    void requestLogin(Context context, AgentWeb agentWeb, String url);

    /**
     * 用户登录状态判断
     *
     * @return 是否登录
     */
    boolean isLogin();

    /**
     * 用户Id
     *
     * @return UserId
     */
    String getUserId();

    /**
     * 获取用户的Token
     *
     * @return Token
     */
    String getToken();

    /**
     * 清除用户的Token
     */
    void clearToken();

    interface LoginCallback {
        /**
         * 登录成功回调
         */
        void onLoginSuccess();

        /**
         * 登录失败回调
         */
        void onLoginFailed();
    }
}
