package com.peltenix.euercenter.net.service;

import com.peltenix.euercenter.net.vos.login.EUserVO;
import com.peltenix.net.RetrofitResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.v.m;

/**
 * Retrofit service for account endpoints. Paths have no leading slash, so they resolve relative to
 * the client's base URL. Every call wraps its payload in RetrofitResult.
 */
public interface AccountApi {

    /**
     * description 账号密码登陆
     */
    @m("user/login")
    Call<RetrofitResult<String>> login(@Body AccountParams param);

    /**
     * initializePassword and resetPassword both take PasswordParams and return no typed payload.
     */
    @m("user/initializePassword")
    Call<RetrofitResult<Object>> initializePassword(@Body PasswordParams param);

    @m("user/sendPhoneVerCode")
    Call<RetrofitResult<Object>> sendPhoneVerCode(@Body PhoneParams param);

    /**
     * description  验证验证码
     */
    @m("user/verificationCode")
    Call<RetrofitResult<EUserVO>> verifyCode(@Body SmsParams param);

    @m("user/resetPassword")
    Call<RetrofitResult<Object>> resetPassword(@Body PasswordParams param);

    @m("user/checkAccount")
    Call<RetrofitResult<Boolean>> checkAccount(@Body PhoneParams param);

    /**
     * description 注册
     */
    @m("user/register")
    Call<RetrofitResult<String>> register(@Body SmsParams param);
}
