/*
 * Fetches the goods a benefit may be used on in a single call, for screens that pick goods rather
 * than page through them. request posts the given GoodsParam to GoodsRequest's GoodsApi endpoint
 * and passes the call to the base tracker. The answer goes to the callback set with setCallback:
 * onFail with the error message, otherwise onSuccess with the data.
 */
package com.peltenix.fire.biz.net;

import com.peltenix.fire.business.request.GoodsRequest;
import com.peltenix.fire.keyaccount.beans.GoodsData;
import com.peltenix.fire.keyaccount.beans.GoodsParam;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import retrofit2.Call;

/**
 * The goods a benefit may be used on, in one list, for choosing those a share covers.
 */
public class GoodsRequest2 extends RetrofitCallTracker {
    private GoodsCallback callback;

    public void setCallback(GoodsCallback callback) {
        this.callback = callback;
    }

    public void request(GoodsParam param) {
        // Reuses the same endpoint as GoodsRequest, but sends the caller's parameter exactly as
        // built.
        Call<RetrofitResult<GoodsData>> call = RetrofitClient.createService(GoodsRequest.GoodsApi.class).list(param);
        call.enqueue(new RetrofitCallback<GoodsData>() {
            @Override
            public void onResult(GoodsData data, RetrofitException e) {
                // The callback is read when the response arrives, so one set after request still
                // receives it and a cleared one drops the response.
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onFail(e.getMessage());
                } else {
                    // Unlike GoodsRequest, a null data object is passed to onSuccess unchanged.
                    callback.onSuccess(data);
                }
            }
        });
        track(call);
    }

    public interface GoodsCallback {
        void onSuccess(GoodsData goodsData);

        void onFail(String message);
    }
}
