/*
 * Retrofit declarations for the shop endpoints. There is one GET that lists categories for a city
 * code, and two POSTs that send a ProductParam as the request body. Each reply is wrapped in
 * RetrofitResult and returned as an unstarted Call.
 */
package com.peltenix.fire.shop.net;

import com.peltenix.fire.work.net.data.ProductTabData;
import com.peltenix.net.RetrofitResult;
import com.vallarex.product.net.data.ProductListData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface ProductApi {

    /**
     * 门店分类
     */
    @GET("video/case/category/list")
    Call<RetrofitResult<List<ProductTabData>>> categoryList(@Query("cityCode") String cityCode);

    /**
     * 门店视频分类列表
     */
    @POST("video/case/category/page")
    Call<RetrofitResult<ProductListData>> categoryPage(@Body ProductParam param);

    /**
     * 门店推荐列表
     */
    @POST("video/case/app/recommend/page")
    Call<RetrofitResult<ProductListData>> recommendPage(@Body ProductParam param);
}
