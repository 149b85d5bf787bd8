/*
 * Loads the list of video URL entries for one order by wrapping its id in an OrderParam and
 * calling OrderApi.getOrderVideos asynchronously. The list goes to one registered callback.
 * Because the listener field is read only when the response arrives, setListener, declared after
 * loadVideoUrls here, may still be called after the request starts.
 */
package com.vallarex.order.other.feedback;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.net.param.OrderParam;
import com.vallarex.order.other.api.OrderApi;
import com.vallarex.order.other.net.data.VideoUrlData;

import java.util.List;

import retrofit2.Call;

public class VideoUrlLoader extends RetrofitCallTracker {
    public interface Callback {
        void onFail(String errorMessage);

        void onSuccess(List<VideoUrlData> data);
    }

    private VideoUrlLoader.Callback listener;
    private OrderApi api;

    public VideoUrlLoader() {
        api = RetrofitClient.createService(OrderApi.class);
    }

    public void loadVideoUrls(long orderId) {
        if (api == null) {
            api = RetrofitClient.createService(OrderApi.class);
        }

        Call<RetrofitResult<List<VideoUrlData>>> call = api.getOrderVideos(new OrderParam(orderId));
        call.enqueue(new RetrofitCallback<List<VideoUrlData>>() {
            @Override
            public void onResult(List<VideoUrlData> result, RetrofitException e) {
                if (listener == null) {
                    return;
                }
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

    public void setListener(VideoUrlLoader.Callback cb) {
        this.listener = cb;
    }
}
