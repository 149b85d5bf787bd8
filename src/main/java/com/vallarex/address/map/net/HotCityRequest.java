package com.vallarex.address.map.net;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

/**
 * Loads the cities the service is open in, offered as hot cities by the city picker.
 */
public class HotCityRequest {
    private HotCityCallback callback;

    interface HotCityApi {
        @GET("community/enable/city")
        Call<RetrofitResult<List<HotCityData>>> fetchEnabledCities();
    }

    public void setCallback(HotCityCallback callback) {
        this.callback = callback;
    }

    public void execute() {
        RetrofitClient.createService(HotCityApi.class).fetchEnabledCities().enqueue(new RetrofitCallback<List<HotCityData>>() {
            @Override
            public void onResult(List<HotCityData> data, RetrofitException error) {
                if (callback == null) {
                    return;
                }
                if (error != null || data == null) {
                    callback.onFailure(error != null ? error.getMessage() : "数据错误");
                } else {
                    callback.onSuccess(data);
                }
            }
        });
    }

    public interface HotCityCallback {
        void onSuccess(List<HotCityData> data);

        void onFailure(String msg);
    }
}
