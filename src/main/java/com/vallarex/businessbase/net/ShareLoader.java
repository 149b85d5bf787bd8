package com.vallarex.businessbase.net;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.service.net.param.SubscribeDetailParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks whether a service order's brief may be shared; the server answers true or false.
 */
public class ShareLoader extends RetrofitCallTracker {
    private ShareCallback callback;

    interface ShareApi {
        @POST("trade/order/suborder/share/check")
        Call<RetrofitResult<Boolean>> check(@Body SubscribeDetailParam param);
    }

    public void setCallback(ShareCallback callback) {
        this.callback = callback;
    }

    public void load(long suborderId) {
        Call<RetrofitResult<Boolean>> call = RetrofitClient.createService(ShareApi.class)
                .check(new SubscribeDetailParam(String.valueOf(suborderId), false));
        call.enqueue(new RetrofitCallback<Boolean>() {
            @Override
            public void onResult(Boolean data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onError(e.getMessage());
                } else {
                    callback.success(data);
                }
            }
        });
        track(call);
    }

    public interface ShareCallback {
        void success(Object result);

        void onError(String message);
    }
}
