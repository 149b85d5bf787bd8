/*
 * Declares the HTTP endpoints used by the request classes. Each returns a Call wrapping a
 * RetrofitResult, whose payload the request classes receive unwrapped in their RetrofitCallback.
 */
package com.peltenix.fire.api.service;

import com.peltenix.fire.net.vo.UpdateInfoVO;
import com.peltenix.fire.splash.ad.AdData;
import com.peltenix.net.RetrofitResult;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface AppService {

    //加载开屏页
    @GET("app/openingPage/latest/config")
    Call<RetrofitResult<AdData>> getAdConfig();

    //加载版本更新
    @GET("app/version/latest")
    Call<RetrofitResult<UpdateInfoVO>> getLatestVersion(@Query("appCode") String appCode, @Query("clientName") String clientName);

}
