/*
 * Declares one Retrofit GET call that fetches the wrapped ConfigVO settings.
 */
package com.vallarex.businessbase.net;

import com.peltenix.net.RetrofitResult;

import retrofit2.Call;
import retrofit2.http.GET;

public interface ClientUrlApi {

    @GET("client/url/list")
    Call<RetrofitResult<ConfigVO>> fetchUrlList();
}
