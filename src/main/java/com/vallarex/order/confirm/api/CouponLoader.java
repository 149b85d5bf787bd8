/*
 * Loads the list of coupons for an order and hands it to a CouponCallback. The six string
 * arguments of queryCoupons go, in the same order, into a CouponParam sent with
 * CreateOrderService.getCoupons. The call is enqueued and then tracked through
 * RetrofitCallTracker. The response goes to whichever callback is set when it arrives.
 */
package com.vallarex.order.confirm.api;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.confirm.net.data.OrderCouponData;
import com.vallarex.order.confirm.net.param.CouponParam;
import com.vallarex.order.service.CreateOrderService;

import java.util.List;

import retrofit2.Call;

public class CouponLoader extends RetrofitCallTracker {

    /**
     * Built with the loader; queryCoupons rebuilds it if it is null.
     */
    private CreateOrderService api = RetrofitClient.createService(CreateOrderService.class);
    private CouponCallback callback;

    public void setCallback(CouponCallback callback) {
        this.callback = callback;
    }

    /**
     * All six values are passed through unchanged, with no checks here; their order must match the
     * CouponParam constructor.
     */
    public void queryCoupons(String resId, String orderId, String memberId, String couponState, String orderPrice, String tag) {
        if (api == null) {
            api = RetrofitClient.createService(CreateOrderService.class);
        }
        Call<RetrofitResult<List<OrderCouponData>>> call = api.getCoupons(new CouponParam(resId, orderId, memberId, couponState, orderPrice, tag));

        call.enqueue(new RetrofitCallback<List<OrderCouponData>>() {

            @Override
            public void onResult(List<OrderCouponData> data, RetrofitException e) {
                // Without a callback at response time, the coupon list is discarded.
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onFailure(e.getMessage());
                } else {
                    // Only a null list counts as a failure, so an empty list is still passed to
                    // onSuccess.
                    if (data == null) {
                        callback.onFailure("");
                    } else {
                        callback.onSuccess(data);
                    }
                }
            }
        });

        track(call);
    }

    public interface CouponCallback {
        void onFailure(String errMsg);

        void onSuccess(List<OrderCouponData> orderCouponDataList);
    }
}
