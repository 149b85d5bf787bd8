/*
 * Declares the account endpoints as a Retrofit service: each method posts its parameter object as
 * the request body to a path under user/ and returns a Call whose payload is wrapped in
 * RetrofitResult. Nothing is sent until the caller executes or enqueues that Call.
 */
package com.peltenix.euercenter.net.service;

import com.peltenix.euercenter.net.vos.login.EUserVO;
import com.peltenix.net.RetrofitResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AccountApi {

    /**
     * description 账号密码登陆
     */
    @POST("user/login")
    Call<RetrofitResult<String>> login(@Body AccountParams param);

    /**
     * Takes the same PasswordParams body as resetPassword below; only the path differs.
     */
    @POST("user/initializePassword")
    Call<RetrofitResult<Object>> initializePassword(@Body PasswordParams param);

    @POST("user/sendPhoneVerCode")
    Call<RetrofitResult<Object>> sendPhoneVerCode(@Body PhoneParams param);

    /**
     * description  验证验证码
     */
    @POST("user/verificationCode")
    Call<RetrofitResult<EUserVO>> verifyCode(@Body SmsParams param);

    @POST("user/resetPassword")
    Call<RetrofitResult<Object>> resetPassword(@Body PasswordParams param);

    @POST("user/checkAccount")
    Call<RetrofitResult<Boolean>> checkAccount(@Body PhoneParams param);

    /**
     * description 注册
     */
    @POST("user/register")
    Call<RetrofitResult<String>> register(@Body SmsParams param);
}
