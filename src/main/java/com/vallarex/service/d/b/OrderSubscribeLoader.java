/*
 * Fetches the detail of one suborder by posting its id and a red-dot flag, and passes either the
 * parsed OrderSubscribeListData or the error message to an OrderSubscribeCallback. load builds the
 * Retrofit service, enqueues the call and then hands it to the inherited tracker. The result
 * arrives in RetrofitCallback.onResult, which reads the callback field only at that moment. So
 * setCallback may be called before or after load, as long as it runs before the response arrives.
 */
package com.vallarex.service.d.b;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.service.net.param.OrderSubscribeListData;
import com.vallarex.service.net.param.SubscribeDetailParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Loads the service order being booked: product, type and production time.
 */
public class OrderSubscribeLoader extends RetrofitCallTracker {
    private OrderSubscribeCallback callback;

    interface OrderSubscribeApi {
        @POST("trade/order/suborder/detail")
        Call<RetrofitResult<OrderSubscribeListData>> detail(@Body SubscribeDetailParam param);
    }

    public void setCallback(OrderSubscribeCallback callback) {
        this.callback = callback;
    }

    public void load(String suborderId, boolean clearReddot) {
        Call<RetrofitResult<OrderSubscribeListData>> call = RetrofitClient.createService(OrderSubscribeApi.class)
                .detail(new SubscribeDetailParam(suborderId, clearReddot));
        call.enqueue(new RetrofitCallback<OrderSubscribeListData>() {
            @Override
            public void onResult(OrderSubscribeListData data, RetrofitException e) {
                // With no callback set, both results and errors are dropped; nothing is kept for a
                // later setCallback.
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onError(e.getMessage());
                } else {
                    callback.onSuccess(data);
                }
            }
        });
        // The call goes to the inherited tracker only after it has been enqueued.
        track(call);
    }

    public interface OrderSubscribeCallback {
        void onSuccess(OrderSubscribeListData data);

        void onError(String message);
    }
}
