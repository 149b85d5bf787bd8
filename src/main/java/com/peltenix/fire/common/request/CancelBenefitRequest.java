/*
 * Posts a share id to benefit/share/cancel and reports the outcome to the callback set beforehand.
 * The server's Boolean answer is passed through success as it is. A false answer therefore still
 * arrives through success; only an exception reaches onError.
 */
package com.peltenix.fire.common.request;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Withdraws a share of a benefit from the merchant it was given to; the server answers whether it
 * did.
 */
public class CancelBenefitRequest extends RetrofitCallTracker {
    private CancelCallback callback;

    interface CancelBenefitApi {
        @POST("benefit/share/cancel")
        Call<RetrofitResult<Boolean>> cancel(@Query("id") long id);
    }

    public void setCallback(CancelCallback callback) {
        this.callback = callback;
    }

    public void cancel(long id) {
        Call<RetrofitResult<Boolean>> call = RetrofitClient.createService(CancelBenefitApi.class).cancel(id);
        call.enqueue(new RetrofitCallback<Boolean>() {
            @Override
            public void onResult(Boolean data, RetrofitException e) {
                // With no callback set, the answer is dropped.
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onError(e.getMessage());
                } else {
                    // data may be true, false or null; the caller decides what each of these
                    // means.
                    callback.success(data);
                }
            }
        });
        track(call);
    }

    public interface CancelCallback {
        void onError(String msg);

        void success(Object obj);
    }
}
