/*
 * Requests the coupon list and reports it to a CouponListCallback: loadCoupons enqueues
 * getCoupons, hands the call to the inherited track method, and routes the response to onSuccess
 * or onError.
 */
package com.peltenix.fire.mine.net;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import java.util.List;

import retrofit2.Call;

public class CouponListPresenter extends RetrofitCallTracker {

    public interface CouponListCallback {
        void onSuccess(List<CouponData> list);

        void onError(String msg);
    }

    private CouponApi couponApi;
    private CouponListCallback callback;

    public CouponListPresenter() {
        couponApi = RetrofitClient.createService(CouponApi.class);
    }

    public void setCallback(CouponListCallback callback) {
        this.callback = callback;
    }

    public void loadCoupons() {
        if (couponApi == null) {
            couponApi = RetrofitClient.createService(CouponApi.class);
        }
        Call<RetrofitResult<List<CouponData>>> call = couponApi.getCoupons();
        call.enqueue(new RetrofitCallback<List<CouponData>>() {
            @Override
            public void onResult(List<CouponData> result, RetrofitException e) {
                // The callback is read when the response arrives; if none is set by then, the
                // result is dropped.
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onError(e.getMessage());
                } else {
                    // A null list with no exception is reported as onError with an empty message,
                    // so onSuccess never gets null; an empty list still goes to onSuccess.
                    if (result == null) {
                        callback.onError("");
                    } else {
                        callback.onSuccess(result);
                    }
                }
            }
        });
        track(call);
    }
}
