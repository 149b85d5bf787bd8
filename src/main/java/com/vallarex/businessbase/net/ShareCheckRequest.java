package com.vallarex.businessbase.net;

import com.peltenix.net.IHttpParam;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Asks whether a service order's brief may be shared; the answer is a Boolean.
 */
public class ShareCheckRequest extends RetrofitCallTracker {
    private Callback callback;

    interface ShareCheckApi {
        @POST("trade/order/suborder/share/check")
        Call<RetrofitResult<Boolean>> check(@Body ShareCheckParam param);
    }

    static class ShareCheckParam implements IHttpParam {
        long suborderId;

        ShareCheckParam(long suborderId) {
            this.suborderId = suborderId;
        }
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void request(long suborderId) {
        Call<RetrofitResult<Boolean>> call = RetrofitClient.createService(ShareCheckApi.class).check(new ShareCheckParam(suborderId));
        call.enqueue(new RetrofitCallback<Boolean>() {
            @Override
            public void onResult(Boolean data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onFailure(e.getMessage());
                } else {
                    callback.success(data);
                }
            }
        });
        track(call);
    }

    public interface Callback {
        void onFailure(String msg);

        void success(Object object);
    }
}
