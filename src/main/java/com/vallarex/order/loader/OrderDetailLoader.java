/*
 * Wraps the order id in an OrderParam, posts it to trade/order/detail and reports the reply to the
 * LoadCallback. An exception or a null body goes to onError, the null body with a fixed message,
 * so onSuccess always receives data. The callback is looked up when the reply arrives, and if none
 * is set the result is dropped. The call is queued asynchronously and then passed to track.
 */
package com.vallarex.order.loader;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.net.data.order.OrderDetailData;
import com.vallarex.order.net.param.OrderParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Loads the detail of one order.
 */
public class OrderDetailLoader extends RetrofitCallTracker {
    private LoadCallback callback;

    interface OrderDetailApi {
        @POST("trade/order/detail")
        Call<RetrofitResult<OrderDetailData>> getOrderDetail(@Body OrderParam param);
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void load(long orderId) {
        Call<RetrofitResult<OrderDetailData>> call = RetrofitClient.createService(OrderDetailApi.class).getOrderDetail(new OrderParam(orderId));
        call.enqueue(new RetrofitCallback<OrderDetailData>() {
            @Override
            public void onResult(OrderDetailData data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                if (e != null || data == null) {
                    callback.onError(e != null ? e.getMessage() : "数据错误");
                } else {
                    callback.onSuccess(data);
                }
            }
        });
        track(call);
    }

    public interface LoadCallback {
        void onSuccess(OrderDetailData data);

        void onError(String errMsg);
    }
}
