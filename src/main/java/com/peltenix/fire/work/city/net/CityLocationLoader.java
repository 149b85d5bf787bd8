/*
 * Sends a longitude and latitude to the reverse geocoding endpoint and reports the returned
 * LocationData to a single LocationCallback. Set the callback before calling loadLocation, which
 * builds the request body, queues the call and registers it with the inherited tracker. The
 * callback is checked when the response arrives, and the outcome is either onError with the
 * exception message or an empty message, or onSuccess.
 */
package com.peltenix.fire.work.city.net;

import com.peltenix.fire.work.city.net.param.CityLocationParam;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import retrofit2.Call;

/**
 * @Describe: 定位信息的上传
 */
public class CityLocationLoader extends RetrofitCallTracker {

    private CityApi cityApi = RetrofitClient.createService(CityApi.class);

    private LocationCallback callback;

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void loadLocation(double longitude, double latitude) {
        if (cityApi == null) {
            cityApi = RetrofitClient.createService(CityApi.class);
        }
        // Arguments go in longitude-then-latitude order, matching CityLocationParam's constructor.
        Call<RetrofitResult<LocationData>> call = cityApi.reverseGeocode(new CityLocationParam(longitude, latitude));
        call.enqueue(new RetrofitCallback<LocationData>() {

            @Override
            public void onResult(LocationData data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onError(e.getMessage());
                    return;
                }

                // A response with no exception and no body still goes to onError, with an empty
                // message.
                if (data == null) {
                    callback.onError("");
                    return;
                }
                callback.onSuccess(data);
            }
        });
        track(call);
    }

    public interface LocationCallback {

        void onSuccess(LocationData data);

        void onError(String msg);

    }

}
