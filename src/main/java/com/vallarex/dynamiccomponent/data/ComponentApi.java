/*
 * Declares the Retrofit endpoints for the dynamic component module. Each method returns an
 * unstarted retrofit2.Call with its payload wrapped in RetrofitResult, so the caller decides when
 * to enqueue it.
 */
package com.vallarex.dynamiccomponent.data;

import com.peltenix.net.RetrofitResult;
import com.vallarex.dynamiccomponent.base.BaseMallComponentModel;
import com.vallarex.dynamiccomponent.component.banner.BannerModel;
import com.vallarex.dynamiccomponent.service.params.VideoRecommendParam;
import com.vallarex.dynamiccomponent.service.vos.VideoSampleVO;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ComponentApi {

    /**
     * Sends a POST with no body and returns the full home component list in one response.
     */
    @POST("community/mall/component/home/get")
    retrofit2.Call<RetrofitResult<List<BaseMallComponentModel>>> getHomeComponents();


    /**
     * The param object is written as the request body by the converter the Retrofit client is
     * built with.
     */
    @POST("video/case/app/recommend/page")
    retrofit2.Call<RetrofitResult<VideoSampleVO>> getRecommendVideos(
            @retrofit2.http.Body VideoRecommendParam param);

    /**
     * cityCode is sent as a query parameter; Retrofit leaves out a query parameter whose value is
     * null.
     */
    @GET("operation/banner/list")
    retrofit2.Call<RetrofitResult<List<BannerModel.BannerVO>>> getBanners(@Query("cityCode") String cityCode);
}
