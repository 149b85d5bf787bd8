package com.vallarex.businessbase.point.net;

import com.peltenix.net.RetrofitResult;

import retrofit2.Call;
import retrofit2.v.a_2;
import retrofit2.v.m;

/**
 * Package-private; in the code here only PointsReporter uses it.
 */
interface PointsApi {
    /**
     * 主动上报通用埋点信息
     */
    @m("video-mall-data/data/dataCollect/collect")
    Call<RetrofitResult<Object>> report(@a_2 PointsParam params);
}
