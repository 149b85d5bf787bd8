/*
 * Posts the product and SKU ids as a ProductParam body to benefit/product/list and returns the
 * benefits found to the LoadCallback. A successful reply with a null list is reported as an empty
 * list, and a failure gives the exception message. The callback field is read only when the reply
 * arrives, so it may be set after load as long as that happens before the reply.
 */
package com.vallarex.order.interests.model;

import com.peltenix.net.IHttpParam;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.interests.net.data.ProductInterestsData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Loads the signed-in user's benefits that can be used on a product's SKU. */
public class InterestsLoader extends RetrofitCallTracker {
    private LoadCallback callback;

    interface ProductInterestsApi {
        @POST("benefit/product/list")
        Call<RetrofitResult<List<ProductInterestsData>>> list(@Body ProductParam param);
    }

    static class ProductParam implements IHttpParam {
        String productId;
        String skuId;
    }

    public void setLoadCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void load(String productId, String skuId) {
        ProductParam param = new ProductParam();
        param.productId = productId;
        param.skuId = skuId;
        Call<RetrofitResult<List<ProductInterestsData>>> call = RetrofitClient.createService(ProductInterestsApi.class).list(param);
        call.enqueue(new RetrofitCallback<List<ProductInterestsData>>() {
            @Override
            public void onResult(List<ProductInterestsData> data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onFailure(e.getMessage());
                } else {
                    // An empty list here means the call succeeded without a list, not that it
                    // failed. Failures always go through onFailure above.
                    callback.onSuccess(data != null ? data : new ArrayList<>());
                }
            }
        });
        track(call);
    }

    public interface LoadCallback {
        void onSuccess(List<ProductInterestsData> listData);

        void onFailure(String s);
    }
}
