/*
 * Fetches a suborder's brief from trade/brief/detail and reports it to a BriefCallback. load
 * enqueues the call and passes it to track. The callback is read only when the reply comes, so it
 * can be set after load, and with none set the reply is dropped.
 */
package com.vallarex.service.d.b;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.service.bean.BriefInfo;
import com.vallarex.service.net.param.ScriptParam;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Loads the brief of a service order: its questions and the advised shooting time.
 */
public class BriefLoader extends RetrofitCallTracker {
    private BriefCallback callback;

    interface BriefApi {
        @POST("trade/brief/detail")
        Call<RetrofitResult<BriefInfo>> detail(@Body ScriptParam param);
    }

    public void setCallback(BriefCallback callback) {
        this.callback = callback;
    }

    public void load(long suborderId) {
        // The suborder id is the only request field, wrapped in a ScriptParam.
        Call<RetrofitResult<BriefInfo>> call = RetrofitClient.createService(BriefApi.class).detail(new ScriptParam(suborderId));
        call.enqueue(new RetrofitCallback<BriefInfo>() {
            @Override
            public void onResult(BriefInfo data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                // A failure reports only the exception's message; otherwise the BriefInfo is
                // passed on as received.
                if (e != null) {
                    callback.onError(e.getMessage());
                } else {
                    callback.onSuccess(data);
                }
            }
        });
        track(call);
    }

    public interface BriefCallback {
        void onSuccess(BriefInfo briefInfo);

        void onError(String message);
    }
}
