/*
 * Fetches the enabled city list through CityApi and reports it to a single CityListCallback. The
 * caller sets the callback and then calls loadCities. The response ends in one of three ways: an
 * error carrying the exception's message, an error with an empty message when no list came back,
 * or success. The call is registered with the inherited tracker after it is queued.
 */
package com.peltenix.fire.work.city.net;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import java.util.List;

import retrofit2.Call;

/**
 * @Describe: 开通城市列表的加载
 */
public class CityListLoader extends RetrofitCallTracker {

    private CityApi cityApi = RetrofitClient.createService(CityApi.class);

    private CityListCallback callback;

    public void setCallback(CityListCallback callback) {
        this.callback = callback;
    }

    public void loadCities() {
        // The field is set at construction; this only rebuilds the service if the field has been
        // cleared.
        if (cityApi == null) {
            cityApi = RetrofitClient.createService(CityApi.class);
        }
        Call<RetrofitResult<List<CityData>>> call = cityApi.fetchEnabledCities();
        call.enqueue(new RetrofitCallback<List<CityData>>() {

            @Override
            public void onResult(List<CityData> dataList, RetrofitException e) {
                // The callback is read when the response arrives, so a callback that is cleared or
                // was never set by then drops the result silently.
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onError(e.getMessage());
                    return;
                }

                if (dataList == null) {
                    callback.onError("");
                    return;
                }

                // An empty list still counts as success, and the caller decides how to show it.
                callback.onSuccess(dataList);
            }

        });
        track(call);
    }

    public interface CityListCallback {

        void onSuccess(List<CityData> data);

        void onError(String msg);

    }

}
