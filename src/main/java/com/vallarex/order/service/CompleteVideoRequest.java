/*
 * Sends the suborder id to the video confirm endpoint through the shared Retrofit client and
 * reports the outcome to a single CompleteCallback. The queued call is registered with the tracker
 * base class.
 */
package com.vallarex.order.service;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.net.param.SubOrderParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Tells the server the customer accepts the finished video of a suborder.
 */
public class CompleteVideoRequest extends RetrofitCallTracker {
    /**
     * Checked only when the response arrives; if it is unset then, the outcome goes nowhere.
     */
    private CompleteCallback callback;

    interface CompleteApi {
        @POST("trade/order/video/confirm")
        Call<RetrofitResult<Object>> confirm(@Body SubOrderParam param);
    }

    public void setCallback(CompleteCallback callback) {
        this.callback = callback;
    }

    public void confirmComplete(long suborderId) {
        Call<RetrofitResult<Object>> call = RetrofitClient.createService(CompleteApi.class).confirm(new SubOrderParam(suborderId));
        call.enqueue(new RetrofitCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                // The outcome rests on the exception alone; the returned data is never looked at,
                // so onSuccess takes no argument.
                if (e != null) {
                    callback.onFail(e.getMessage());
                } else {
                    callback.onSuccess();
                }
            }
        });
        track(call);
    }

    public interface CompleteCallback {
        void onSuccess();

        void onFail(String message);
    }
}
