/*
 * Sends the order id to the delete endpoint through the shared Retrofit client and passes the
 * outcome to a single OrderDeleteCallback. The queued call is handed to the tracker base class.
 */
package com.vallarex.order.request;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.net.param.OrderParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks the server to delete an order.
 */
public class OrderDeleteRequest extends RetrofitCallTracker {
    /**
     * Looked up only once the response arrives; if it is still null then, nothing is reported.
     */
    private OrderDeleteCallback callback;

    interface OrderDeleteApi {
        @POST("trade/order/delete")
        Call<RetrofitResult<Object>> delete(@Body OrderParam param);
    }

    public void setCallback(OrderDeleteCallback callback) {
        this.callback = callback;
    }

    public void send(long orderId) {
        Call<RetrofitResult<Object>> call = RetrofitClient.createService(OrderDeleteApi.class).delete(new OrderParam(orderId));
        call.enqueue(new RetrofitCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                // Success means no exception was raised; whatever data came back is ignored.
                if (e != null) {
                    callback.onError(e.getMessage());
                } else {
                    callback.onSuccess();
                }
            }
        });
        track(call);
    }

    public interface OrderDeleteCallback {
        void onSuccess();

        void onError(String errorMsg);
    }
}
