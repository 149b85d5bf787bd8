/*
 * Loads the home component list through ComponentApi and passes the outcome to a
 * ComponentCallback. The call is built, enqueued and then registered with the inherited tracker
 * through track(). Success and failure go to separate callback methods, and a failure is reduced
 * to the exception's message.
 */
package com.vallarex.dynamiccomponent.data;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.dynamiccomponent.base.BaseMallComponentModel;

import java.util.List;

public class ComponentRepository extends RetrofitCallTracker {

    public void loadHomeComponents(ComponentCallback callback) {
        // A new service proxy is created on each call, so nothing is cached between loads.
        retrofit2.Call<RetrofitResult<List<BaseMallComponentModel>>> call = RetrofitClient.createService(ComponentApi.class).getHomeComponents();
        call.enqueue(new RetrofitCallback<List<BaseMallComponentModel>>() {
            @Override
            public void onResult(List<BaseMallComponentModel> response, RetrofitException error) {
                // A null callback is allowed: the request still runs and its result is dropped.
                if (callback == null) {
                    return;
                }
                // An error takes priority over the response, which goes to onSuccess without a
                // null or empty check.
                if (error != null) {
                    callback.onFailure(error.getMessage());
                } else {
                    callback.onSuccess(response);
                }
            }
        });
        // The call is registered only after enqueue, so it is already in flight when the tracker
        // receives it.
        track(call);
    }


    public interface ComponentCallback {
        void onSuccess(List<BaseMallComponentModel> result);

        void onFailure(String msg);
    }
}
