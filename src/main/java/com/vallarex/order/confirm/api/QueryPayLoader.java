/*
 * Requests payment details for a restaurant, with an optional coupon id, and reports them to a
 * QueryPayCallback. Both arguments are wrapped in a QueryParam for CreateOrderService.queryPay.
 * The call is enqueued without blocking and then registered with track() from RetrofitCallTracker.
 * The callback is read only when the response arrives, and the result is dropped if none is set.
 */
package com.vallarex.order.confirm.api;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.confirm.net.data.QueryPayData;
import com.vallarex.order.confirm.net.param.QueryParam;
import com.vallarex.order.service.CreateOrderService;

import retrofit2.Call;

public class QueryPayLoader extends RetrofitCallTracker {
    /**
     * Built with the loader; queryPay rebuilds it if it is null.
     */
    private CreateOrderService api = RetrofitClient.createService(CreateOrderService.class);
    private QueryPayCallback callback;

    public void setCallback(QueryPayCallback callback) {
        this.callback = callback;
    }

    /**
     * restaurantId and couponId go into the QueryParam in this order, with no checks here.
     */
    public void queryPay(String restaurantId, String couponId) {
        if (api == null) {
            api = RetrofitClient.createService(CreateOrderService.class);
        }
        Call<RetrofitResult<QueryPayData>> call = api.queryPay(new QueryParam(restaurantId, couponId));

        call.enqueue(new RetrofitCallback<QueryPayData>() {

            @Override
            public void onResult(QueryPayData data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onFailure(e.getMessage());
                } else {
                    // A response without an error but with null data goes to onFailure, so
                    // onSuccess never receives null.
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

    public interface QueryPayCallback {
        void onSuccess(QueryPayData data);

        void onFailure(String errMsg);
    }
}
