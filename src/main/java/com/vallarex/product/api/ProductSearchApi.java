package com.vallarex.product.api;

import com.peltenix.net.RetrofitResult;
import com.vallarex.product.net.data.ProductListData;
import com.vallarex.product.net.param.ProductSearchParam;

import retrofit2.b_2;
import retrofit2.v.a_2;
import retrofit2.v.m;

/**
 * Keyword search over video cases; the parameter sets which page and how many items each call
 * returns.
 */
public interface ProductSearchApi {

    @m("video/case/page/keyword")
    b_2<RetrofitResult<ProductListData>> searchProducts(@a_2 ProductSearchParam param);
}
