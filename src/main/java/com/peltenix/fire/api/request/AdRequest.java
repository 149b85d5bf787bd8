/*
 * Fetches the splash ad configuration asynchronously and reports it through a two-method callback.
 * loadAd builds the AppService call, enqueues it, then hands the call to the inherited tracker.
 * When the call completes, a non-null RetrofitException goes to onError as its string form, and
 * otherwise the payload goes to onSuccess.
 */
package com.peltenix.fire.api.request;

import com.peltenix.fire.api.service.AppService;
import com.peltenix.fire.splash.ad.AdData;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import retrofit2.Call;

public class AdRequest extends RetrofitCallTracker {

    public void loadAd(final AdCallback callback) {
        Call<RetrofitResult<AdData>> call = RetrofitClient.createService(AppService.class).getAdConfig();
        call.enqueue(new RetrofitCallback<AdData>() {
            @Override
            public void onResult(AdData response, RetrofitException e) {
                if (e != null) {
                    callback.onError(e.toString());
                } else {
                    callback.onSuccess(response);
                }
            }
        });

        // Tracking happens after enqueue, so the request is already in flight when it is
        // registered.
        track(call);
    }

    public interface AdCallback {
        void onSuccess(AdData data);

        void onError(String errorMsg);
    }
}
