package com.peltenix.fire.shop.net;

import com.peltenix.fire.work.net.data.ProductTabData;
import com.peltenix.net.RetrofitResult;
import com.vallarex.product.net.data.ProductListData;

import java.util.List;

import retrofit2.Call;
import retrofit2.v.a;
import retrofit2.v.e;
import retrofit2.v.m;
import retrofit2.v.r;

/**
 * Both page endpoints take a whole ProductParam and return ProductListData, so the presenter
 * handles their results the same way. The category list needs only cityCode.
 */
public interface ProductApi {

    /**
     * 门店分类
     */
    @e("video/case/category/list")
    Call<RetrofitResult<List<ProductTabData>>> categoryList(@r("cityCode") String cityCode);

    /**
     * 门店视频分类列表
     */
    @m("video/case/category/page")
    Call<RetrofitResult<ProductListData>> categoryPage(@a ProductParam param);

    /**
     * 门店推荐列表
     */
    @m("video/case/app/recommend/page")
    Call<RetrofitResult<ProductListData>> recommendPage(@a ProductParam param);
}
