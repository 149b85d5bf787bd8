/*
 * Posts the suborder id to the repair endpoint through the shared Retrofit client and reports the
 * result to a single RepairDataCallback. The call is registered with the tracker base class right
 * after it is queued.
 */
package com.vallarex.order.repair.net;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Loads the revision opinion of a suborder: its state, the revisions left and the answers sent. */
public class RepairDataRequest extends RetrofitCallTracker {
    /**
     * Read when the response arrives, so it may be set after execute as long as that happens
     * before the result comes back.
     */
    private RepairDataCallback callback;

    interface RepairApi {
        @POST("trade/opinion/suborder/repair")
        Call<RetrofitResult<RepairDataInfo>> repair(@Body RepairParam param);
    }

    public void setCallback(RepairDataCallback callback) {
        this.callback = callback;
    }

    public void execute(String suborderId) {
        RepairParam param = new RepairParam();
        param.setSuborderId(suborderId);
        Call<RetrofitResult<RepairDataInfo>> call = RetrofitClient.createService(RepairApi.class).repair(param);
        call.enqueue(new RetrofitCallback<RepairDataInfo>() {
            @Override
            public void onResult(RepairDataInfo data, RetrofitException e) {
                // With no callback, the result is dropped.
                if (callback == null) {
                    return;
                }
                // A response without data also counts as an error, reported with a fixed message
                // because there is no exception to take one from.
                if (e != null || data == null) {
                    callback.onError(e != null ? e.getMessage() : "数据异常");
                } else {
                    callback.onSuccess(data);
                }
            }
        });
        track(call);
    }

    public interface RepairDataCallback {
        void onSuccess(RepairDataInfo data);

        void onError(String message);
    }
}
