/*
 * Fetches the photos of one order by wrapping the order id in an OrderParam, calling
 * OrderApi.getOrderPhotos asynchronously and passing the decoded OrderPhotoData to a single
 * registered callback. The listener field is read only when the response arrives, so a listener
 * set after loadPhotos still receives the result, and a null listener drops it. Errors report the
 * exception message, and a missing body reports an empty message.
 */
package com.vallarex.order.other.feedback;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.net.param.OrderParam;
import com.vallarex.order.other.api.OrderApi;
import com.vallarex.order.other.net.data.OrderPhotoData;

import retrofit2.Call;

public class OrderPhotoLoader extends RetrofitCallTracker {
    public interface Callback {
        void onSuccess(OrderPhotoData data);

        void onFail(String errorMessage);
    }

    private Callback listener;
    private OrderApi api;

    public OrderPhotoLoader() {
        api = RetrofitClient.createService(OrderApi.class);
    }

    public void setListener(Callback cb) {
        this.listener = cb;
    }

    public void loadPhotos(long orderId) {
        if (api == null) {
            api = RetrofitClient.createService(OrderApi.class);
        }

        Call<RetrofitResult<OrderPhotoData>> call = api.getOrderPhotos(new OrderParam(orderId));
        call.enqueue(new RetrofitCallback<OrderPhotoData>() {
            @Override
            public void onResult(OrderPhotoData result, RetrofitException e) {
                if (listener == null) {
                    return;
                }
                // The exception is checked before the body, so a failed call never reaches
                // onSuccess.
                if (e != null) {
                    listener.onFail(e.getMessage());
                } else if (result == null) {
                    listener.onFail("");
                } else {
                    listener.onSuccess(result);
                }
            }
        });

        track(call);
    }
}
