/*
 * Posts the stored benefit id to benefit/detail and hands the outcome to the callback passed to
 * load. Call setBenefitId first; until then the id is 0. Each load starts a new call and registers
 * it with the inherited tracker.
 */
package com.peltenix.fire.common.request;

import com.peltenix.fire.keyaccount.beans.BenefitDetailVO;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import retrofit2.Call;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Loads one benefit: its counts, state, attachment and the cooperations it is shared with.
 */
public class BenefitDetailRequest extends RetrofitCallTracker {
    private long benefitId;

    interface BenefitDetailApi {
        @POST("benefit/detail")
        Call<RetrofitResult<BenefitDetailVO>> detail(@Query("benefitId") long benefitId);
    }

    public void setBenefitId(long benefitId) {
        this.benefitId = benefitId;
    }

    public void load(final DetailCallback callback) {
        Call<RetrofitResult<BenefitDetailVO>> call = RetrofitClient.createService(BenefitDetailApi.class).detail(benefitId);
        call.enqueue(new RetrofitCallback<BenefitDetailVO>() {
            @Override
            public void onResult(BenefitDetailVO data, RetrofitException e) {
                // Any answer without an exception counts as success, so onSuccess may receive null
                // data. The callback passed in must not be null.
                if (e != null) {
                    callback.onError(e.getMessage());
                } else {
                    callback.onSuccess(data);
                }
            }
        });
        track(call);
    }

    public interface DetailCallback {
        void onSuccess(BenefitDetailVO benefitDetailVO);

        void onError(String msg);
    }
}
