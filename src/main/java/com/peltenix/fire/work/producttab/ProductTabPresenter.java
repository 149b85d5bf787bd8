/*
 * Loads the product category tabs for a city code through ProductApi.categoryList and passes them
 * to a single ProductTabCallback. Callers set the callback and then call loadProductTabs. The
 * outcome is onError with the exception message, onError with an empty message if no list
 * returned, or onSuccess with the list, including an empty one.
 */
package com.peltenix.fire.work.producttab;

import com.peltenix.fire.shop.net.ProductApi;
import com.peltenix.fire.work.net.data.ProductTabData;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import java.util.List;

import retrofit2.Call;

/**
 * @Described: 商品tab数据加载
 */
public class ProductTabPresenter extends RetrofitCallTracker {

    private ProductApi shopApi = RetrofitClient.createService(ProductApi.class);

    private ProductTabCallback callback;

    public void setCallback(ProductTabCallback callback) {
        this.callback = callback;
    }

    public void loadProductTabs(String cityCode) {
        if (shopApi == null) {
            shopApi = RetrofitClient.createService(ProductApi.class);
        }
        // cityCode is passed through unchanged, with no check here.
        Call<RetrofitResult<List<ProductTabData>>> call = shopApi.categoryList(cityCode);
        call.enqueue(new RetrofitCallback<List<ProductTabData>>() {

            @Override
            public void onResult(List<ProductTabData> dataList, RetrofitException e) {
                // The callback is checked for each response, so clearing it before the reply
                // arrives drops that result.
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onError(e.getMessage());
                    return;
                }

                if (dataList == null) {
                    callback.onError("");
                    return;
                }

                callback.onSuccess(dataList);
            }

        });
        // The call is registered with the inherited tracker right after it is queued, as in the
        // city loaders.
        track(call);
    }

    public interface ProductTabCallback {

        void onSuccess(List<ProductTabData> data);

        void onError(String msg);
    }

}
