package com.peltenix.fire.api.service;

import com.peltenix.fire.net.vo.UpdateInfoVO;
import com.peltenix.fire.splash.ad.AdData;
import com.peltenix.net.RetrofitResult;

import retrofit2.Call;
import retrofit2.v.e;
import retrofit2.v.r;

/**
 * Paths are relative and resolve against the base URL that RetrofitClient uses.
 */
public interface AppService {

    //加载开屏页
    @e("app/openingPage/latest/config")
    Call<RetrofitResult<AdData>> getAdConfig();

    //加载版本更新
    @e("app/version/latest")
    Call<RetrofitResult<UpdateInfoVO>> getLatestVersion(@r("appCode") String appCode, @r("clientName") String clientName);

}
