/*
 * Declares the three Retrofit endpoints behind the store type screens: the full category tree, the
 * current store's saved types, and saving a new selection. Each call is wrapped in RetrofitResult.
 */
package com.peltenix.euercenter.choose.type;

import com.peltenix.euercenter.choose.net.data.TypeAllData;
import com.peltenix.euercenter.choose.net.data.TypeData;
import com.peltenix.euercenter.choose.net.data.TypeSetParam;
import com.peltenix.net.RetrofitResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface TypeApi {

    //全量的一级二级范围
    @POST("community/industry/category/list")
    Call<RetrofitResult<List<TypeAllData>>> fetchAllTypes();

    //获取当前store的范围
    @GET("app/storeType/get")
    Call<RetrofitResult<List<TypeData>>> fetchStoreTypes();

    //保存当前store的范围
    @POST("app/storeType/add")
    Call<RetrofitResult<Boolean>> saveTypes(@Body TypeSetParam param);

}
