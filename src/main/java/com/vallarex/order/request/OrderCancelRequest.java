/*
 * Posts the order id to the cancel endpoint through the shared Retrofit client and reports the
 * outcome to a single OrderCancelCallback. The queued call is registered with the tracker base
 * class.
 */
package com.vallarex.order.request;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.net.param.CheckCancelOrderParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks the server to cancel an order.
 */
public class OrderCancelRequest extends RetrofitCallTracker {
    /**
     * Read when the response arrives; if none is set by then, the outcome is dropped.
     */
    private OrderCancelCallback callback;

    interface OrderCancelApi {
        @POST("trade/order/cancel")
        Call<RetrofitResult<Object>> cancel(@Body CheckCancelOrderParam param);
    }

    public void setCallback(OrderCancelCallback callback) {
        this.callback = callback;
    }

    public void send(long orderId) {
        Call<RetrofitResult<Object>> call = RetrofitClient.createService(OrderCancelApi.class).cancel(new CheckCancelOrderParam(orderId));
        call.enqueue(new RetrofitCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                // Only the exception decides the outcome; the response data is never read, so
                // success carries no value.
                if (e != null) {
                    callback.onError(e.getMessage());
                } else {
                    callback.onSuccess();
                }
            }
        });
        track(call);
    }

    public interface OrderCancelCallback {
        void onSuccess();

        void onError(String errorMsg);
    }
}
