/*
 * Builds an InterestsParam from the tab flag and the contract id, posts it as the body of
 * benefit/instance/list and hands the benefit list to the Callback. A null list in a successful
 * reply becomes a new empty list, so onSuccess always gets a list, while an exception yields its
 * message through onFailure. The callback is read when the reply arrives, so setting it later than
 * load still works as long as the reply has not come back.
 */
package com.vallarex.order.interests.loader;

import com.peltenix.net.IHttpParam;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.interests.net.data.InterestsListData;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Loads the benefits of a contract, unused (0) or used (1). */
public class InterestsListLoader extends RetrofitCallTracker {
    private Callback callback;

    interface InterestsApi {
        @POST("benefit/instance/list")
        Call<RetrofitResult<List<InterestsListData>>> list(@Body InterestsParam param);
    }

    static class InterestsParam implements IHttpParam {
        int isUse;
        String contractId;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void load(int isUse, String contractId) {
        InterestsParam param = new InterestsParam();
        param.isUse = isUse;
        param.contractId = contractId;
        Call<RetrofitResult<List<InterestsListData>>> call = RetrofitClient.createService(InterestsApi.class).list(param);
        call.enqueue(new RetrofitCallback<List<InterestsListData>>() {
            @Override
            public void onResult(List<InterestsListData> data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onFailure(e.getMessage());
                } else {
                    // Replacing null with an empty list lets the caller show an empty tab, for
                    // example a contract with no used benefits, without a null check.
                    callback.onSuccess(data != null ? data : new ArrayList<>());
                }
            }
        });
        track(call);
    }

    public interface Callback {
        void onSuccess(List<InterestsListData> interestsListData);

        void onFailure(String msg);
    }
}
