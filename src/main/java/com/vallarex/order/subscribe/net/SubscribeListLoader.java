/*
 * Posts an order id, an app status and a red-dot flag to the suborder list endpoint, then hands
 * the resulting list or the error message to one callback. The call is enqueued asynchronously and
 * then passed to track(), which comes from RetrofitCallTracker. The callback field is read only
 * when the result arrives, so a callback set to null before then drops the result silently.
 */
package com.vallarex.order.subscribe.net;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.subscribe.net.data.OrderSubscribeListData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Loads an order's service orders (suborders) in one app status; an empty status lists them all.
 */
public class SubscribeListLoader extends RetrofitCallTracker {
    private SubscribeListCallback callback;

    interface SubscribeListApi {
        @POST("trade/order/suborder/list")
        Call<RetrofitResult<List<OrderSubscribeListData>>> list(@Body SubscribeParam param);
    }

    public void setCallback(SubscribeListCallback callback) {
        this.callback = callback;
    }

    /**
     * Both the status and the red-dot flag go into the request body exactly as given, packed in
     * one parameter object with the order id.
     */
    public void load(long orderId, String appServiceOrderStatus, boolean clearReddot) {
        Call<RetrofitResult<List<OrderSubscribeListData>>> call = RetrofitClient.createService(SubscribeListApi.class)
                .list(new SubscribeParam(orderId, appServiceOrderStatus, clearReddot));
        call.enqueue(new RetrofitCallback<List<OrderSubscribeListData>>() {
            @Override
            public void onResult(List<OrderSubscribeListData> data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                // A non-null exception takes precedence: onFailure gets its message, which may be
                // null, and onSuccess is not called.
                if (e != null) {
                    callback.onFailure(e.getMessage());
                } else {
                    callback.onSuccess(data);
                }
            }
        });
        track(call);
    }

    public interface SubscribeListCallback {
        void onSuccess(List<OrderSubscribeListData> datas);

        void onFailure(String msg);
    }
}
