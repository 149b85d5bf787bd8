/*
 * Fetches the banner list for a city through the ComponentApi service and reports the result to a
 * BannerCallback. A null error counts as success and passes the result list, otherwise onError
 * gets the exception message. Each call is handed to the inherited tracker so it can be cancelled
 * later.
 */
package com.vallarex.dynamiccomponent.component.banner;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.dynamiccomponent.data.ComponentApi;

import java.util.List;

import retrofit2.Call;

public class BannerRepository extends RetrofitCallTracker {


    public void fetchBanners(String cityCode, BannerCallback callback) {
        Call<RetrofitResult<List<BannerModel.BannerVO>>> call = RetrofitClient
                .createService(ComponentApi.class)
                .getBanners(cityCode);
        call.enqueue(new RetrofitCallback<List<BannerModel.BannerVO>>() {
            @Override
            public void onResult(List<BannerModel.BannerVO> result, RetrofitException error) {
                // With a null callback the response is dropped silently.
                if (callback == null) return;
                if (error == null) {
                    callback.onSuccess(result);
                } else {
                    callback.onError(error.getMessage());
                }
            }
        });
        // Tracking happens right after enqueueing, so cancelling through the tracker covers calls
        // still in flight.
        track(call);
    }

    public interface BannerCallback {
        void onSuccess(List<BannerModel.BannerVO> data);

        void onError(String error);
    }
}
