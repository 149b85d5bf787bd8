/*
 * Posts benefit/company/intro and passes the picture data to the LoadListener. Only the exception
 * decides the outcome, so onLoadSuccess runs even when the body is null, and listeners must accept
 * null data. The listener is read when the reply arrives, and if none is set the result is
 * dropped.
 */
package com.vallarex.order.interests.loader;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.interests.net.data.CompanyInterestsData;

import retrofit2.Call;
import retrofit2.http.POST;

/** Loads the picture of the company benefits page. */
public class InterestsDataLoader extends RetrofitCallTracker {
    private LoadListener listener;

    interface CompanyApi {
        @POST("benefit/company/intro")
        Call<RetrofitResult<CompanyInterestsData>> intro();
    }

    public void setLoadListener(LoadListener listener) {
        this.listener = listener;
    }

    public void load() {
        Call<RetrofitResult<CompanyInterestsData>> call = RetrofitClient.createService(CompanyApi.class).intro();
        call.enqueue(new RetrofitCallback<CompanyInterestsData>() {
            @Override
            public void onResult(CompanyInterestsData data, RetrofitException e) {
                if (listener == null) {
                    return;
                }
                // Unlike ContractListLoader, there is no separate branch for null data here.
                if (e != null) {
                    listener.onLoadFailed(e.getMessage());
                } else {
                    listener.onLoadSuccess(data);
                }
            }
        });
        track(call);
    }

    public interface LoadListener {
        void onLoadSuccess(CompanyInterestsData data);

        void onLoadFailed(String msg);
    }
}
