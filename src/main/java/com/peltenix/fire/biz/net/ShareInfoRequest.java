/*
 * Posts a benefit share: the benefit id, the merchant's phone, the share count, a purview value
 * and the chosen product ids. These are packed into a BenefitShareParam and sent to
 * benefit/share/submit. The call is passed to the base tracker. The Boolean answer reaches the
 * callback's success method typed as Object, and an error reaches onFail with its message.
 */
package com.peltenix.fire.biz.net;

import com.peltenix.fire.keyaccount.beans.BenefitShareParam;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Shares part of a benefit with the merchant at a phone number, on the chosen goods; the server
 * answers whether it stored the share.
 */
public class ShareInfoRequest extends RetrofitCallTracker {
    private ShareInfoCallback callback;

    /**
     * Package-private, so the endpoint is used only through submit in this package.
     */
    interface ShareInfoApi {
        @POST("benefit/share/submit")
        Call<RetrofitResult<Boolean>> submit(@Body BenefitShareParam param);
    }

    public void setCallback(ShareInfoCallback callback) {
        this.callback = callback;
    }

    /**
     * The arguments go into BenefitShareParam in this order; the purview value is passed through
     * as given.
     */
    public void submit(long id, String phone, long shareCnt, int purview, List<Long> productList) {
        Call<RetrofitResult<Boolean>> call = RetrofitClient.createService(ShareInfoApi.class)
                .submit(new BenefitShareParam(id, phone, shareCnt, purview, productList));
        call.enqueue(new RetrofitCallback<Boolean>() {
            @Override
            public void onResult(Boolean data, RetrofitException e) {
                // With no callback set when the response arrives, the result is dropped.
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onFail(e.getMessage());
                } else {
                    // The server's Boolean, possibly null, is handed over as Object, so the
                    // receiver has to cast it to read it.
                    callback.success(data);
                }
            }
        });
        track(call);
    }

    public interface ShareInfoCallback {
        void onFail(String message);

        void success(Object result);
    }
}
