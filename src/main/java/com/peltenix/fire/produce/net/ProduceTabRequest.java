/*
 * Posts a city code to ProduceApi's category list endpoint. It then passes the categories, or the
 * error message, to the callback set beforehand. Each call is registered with the inherited
 * tracker.
 */
package com.peltenix.fire.produce.net;

import com.peltenix.fire.produce.net.data.ProduceTabData;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import java.util.List;

import retrofit2.Call;

/**
 * Loads the product categories of a city.
 */
public class ProduceTabRequest extends RetrofitCallTracker {
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void load(String cityCode) {
        Call<RetrofitResult<List<ProduceTabData>>> call = RetrofitClient.createService(ProduceApi.class)
                .categoryList(new ProduceTabParam(cityCode));
        call.enqueue(new RetrofitCallback<List<ProduceTabData>>() {
            @Override
            public void onResult(List<ProduceTabData> data, RetrofitException e) {
                // Without a callback, the answer is dropped.
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onFail(e.getMessage());
                } else {
                    // On success, data is passed on unchanged and may be null or empty.
                    callback.onSuccess(data);
                }
            }
        });
        track(call);
    }

    public interface Callback {
        void onSuccess(List<ProduceTabData> data);

        void onFail(String msg);
    }
}
