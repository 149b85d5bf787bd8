/*
 * Requests the video of one sub-order by wrapping its id in a SubOrderParam, calling
 * OrderApi.getSubOrderVideo asynchronously and delivering the VideoUrlData to one registered
 * callback. The listener field is read when the response arrives, so the order of setListener and
 * loadSubOrderVideo does not matter as long as the listener is set before completion.
 */
package com.vallarex.order.other.feedback;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.net.param.SubOrderParam;
import com.vallarex.order.other.api.OrderApi;
import com.vallarex.order.other.net.data.VideoUrlData;

import retrofit2.Call;

public class SubOrderVideoLoader extends RetrofitCallTracker {
    public interface Callback {
        void onSuccess(VideoUrlData data);

        void onFail(String errorMessage);
    }

    private Callback listener;
    private OrderApi api;

    public SubOrderVideoLoader() {
        api = RetrofitClient.createService(OrderApi.class);
    }

    public void setListener(Callback cb) {
        this.listener = cb;
    }

    public void loadSubOrderVideo(long subOrderId) {
        if (api == null) {
            api = RetrofitClient.createService(OrderApi.class);
        }

        Call<RetrofitResult<VideoUrlData>> call = api.getSubOrderVideo(new SubOrderParam(subOrderId));
        call.enqueue(new RetrofitCallback<VideoUrlData>() {
            @Override
            public void onResult(VideoUrlData result, RetrofitException e) {
                if (listener == null) {
                    return;
                }
                // An exception takes precedence over any body. Otherwise, a null body is reported
                // as a failure with an empty message.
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
