/*
 * Declares the Retrofit endpoint for keyword product search: the parameter object is sent as a
 * POST body, and the reply comes back wrapped in RetrofitResult.
 */
package com.vallarex.product.api;

import com.peltenix.net.RetrofitResult;
import com.vallarex.product.net.data.ProductListData;
import com.vallarex.product.net.param.ProductSearchParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ProductSearchApi {

    @POST("video/case/page/keyword")
    Call<RetrofitResult<ProductListData>> searchProducts(@Body ProductSearchParam param);
}
