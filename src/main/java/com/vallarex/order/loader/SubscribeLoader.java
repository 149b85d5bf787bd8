/*
 * Posts trade/order/subscribe/notice with no body and passes the notice points to the
 * SubscribeListener. A failure or a null list reaches onFailure with either the exception text or
 * a fixed message, while an empty list still counts as success. The listener is read when the
 * reply comes back, so if it is null at that moment the result is dropped.
 */
package com.vallarex.order.loader;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.net.data.SubscribeData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;

/**
 * Loads the booking notice shown before an order is placed.
 */
public class SubscribeLoader extends RetrofitCallTracker {
    private SubscribeListener listener;

    interface SubscribeApi {
        @POST("trade/order/subscribe/notice")
        Call<RetrofitResult<List<SubscribeData>>> getNotice();
    }

    public void setListener(SubscribeListener listener) {
        this.listener = listener;
    }

    public void load() {
        Call<RetrofitResult<List<SubscribeData>>> call = RetrofitClient.createService(SubscribeApi.class).getNotice();
        call.enqueue(new RetrofitCallback<List<SubscribeData>>() {
            @Override
            public void onResult(List<SubscribeData> data, RetrofitException e) {
                if (listener == null) {
                    return;
                }
                if (e != null || data == null) {
                    listener.onFailure(e != null ? e.getMessage() : "数据错误");
                } else {
                    listener.onSuccess(data);
                }
            }
        });
        track(call);
    }

    public interface SubscribeListener {
        void onFailure(String msg);

        void onSuccess(List<SubscribeData> list);
    }
}
