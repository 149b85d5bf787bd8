/*
 * Package-private Retrofit service posting a PointsParam as the body; PointsReporter ignores the
 * Object payload.
 */
package com.vallarex.businessbase.point.net;

import com.peltenix.net.RetrofitResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

interface PointsApi {
    /**
     * 主动上报通用埋点信息
     */
    @POST("video-mall-data/data/dataCollect/collect")
    Call<RetrofitResult<Object>> report(@Body PointsParam params);
}
