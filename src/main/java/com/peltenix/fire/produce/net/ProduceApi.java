package com.peltenix.fire.produce.net;

import com.peltenix.fire.produce.ProduceParam;
import com.peltenix.fire.produce.net.data.ProduceListData;
import com.peltenix.fire.produce.net.data.ProduceTabData;
import com.peltenix.net.RetrofitResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The product categories of a city and the products of a category, grouped by sub-category.
 */
public interface ProduceApi {

    @POST("product/category/list")
    Call<RetrofitResult<List<ProduceTabData>>> categoryList(@Body ProduceTabParam param);

    @POST("product/category/product/list")
    Call<RetrofitResult<List<ProduceListData>>> productList(@Body ProduceParam param);
}
