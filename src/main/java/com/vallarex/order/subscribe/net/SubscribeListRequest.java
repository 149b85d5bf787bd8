/*
 * Posts one suborder id with a red-dot flag to the suborder detail endpoint, then hands the single
 * result or the error message to one callback. The call is enqueued and then passed to track()
 * from RetrofitCallTracker. The callback field is read only when the result arrives, so setting it
 * to null before then discards the result.
 */
package com.vallarex.order.subscribe.net;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.subscribe.net.data.OrderSubscribeListData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Loads one service order (suborder) with its progress, video, brief and materials.
 */
public class SubscribeListRequest extends RetrofitCallTracker {
    /**
     * Its type is the SubscribeListCallback nested in this class. That interface takes one order
     * rather than a list, and it is a separate type from the loader's interface of the same name.
     */
    private SubscribeListCallback callback;

    interface SubscribeDetailApi {
        @POST("trade/order/suborder/detail")
        Call<RetrofitResult<OrderSubscribeListData>> detail(@Body SubscribeDetailParam param);
    }

    public void setCallback(SubscribeListCallback callback) {
        this.callback = callback;
    }

    public void request(String suborderId, boolean clearReddot) {
        Call<RetrofitResult<OrderSubscribeListData>> call = RetrofitClient.createService(SubscribeDetailApi.class)
                .detail(new SubscribeDetailParam(suborderId, clearReddot));
        call.enqueue(new RetrofitCallback<OrderSubscribeListData>() {
            @Override
            public void onResult(OrderSubscribeListData data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                // An exception takes precedence over data, and only its message reaches onFailure.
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
        void onSuccess(OrderSubscribeListData data);

        void onFailure(String errorMsg);
    }
}
