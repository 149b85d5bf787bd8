/*
 * Retrofit service with two body-less POST calls, claim and eligibility query, each returning
 * NewsData wrapped in RetrofitResult.
 */
package com.vallarex.businessbase.news.data;

import com.peltenix.net.RetrofitResult;

import retrofit2.Call;
import retrofit2.http.POST;

public interface NewsApi {
    /**
     * 领取
     */
    @POST("coupon/receive/newuser")
    Call<RetrofitResult<NewsData>> receiveNewUser();

    /**
     * 是否可领取
     */
    @POST("coupon/query/newuser")
    Call<RetrofitResult<NewsData>> queryNewUser();
}
