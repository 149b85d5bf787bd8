/*
 * Asks the server for the payment target of an order id and passes the returned string to a
 * ChoosePayCallback. The request is enqueued without blocking and then tracked through
 * RetrofitCallTracker. The callback is looked up only when the response arrives, and without one
 * the result is ignored.
 */
package com.vallarex.order.confirm.api;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.confirm.net.param.ChoosePayParam;
import com.vallarex.order.service.CreateOrderService;

import retrofit2.Call;

public class ChoosePayLoader extends RetrofitCallTracker {
    /**
     * Built once per loader; choosePay rebuilds it if it is null.
     */
    private CreateOrderService api = RetrofitClient.createService(CreateOrderService.class);
    private ChoosePayCallback callback;

    public void setCallback(ChoosePayCallback callback) {
        this.callback = callback;
    }

    public void choosePay(String orderId) {
        if (api == null) {
            api = RetrofitClient.createService(CreateOrderService.class);
        }
        Call<RetrofitResult<String>> call = api.choosePay(new ChoosePayParam(orderId));

        call.enqueue(new RetrofitCallback<String>() {

            @Override
            public void onResult(String data, RetrofitException e) {
                // Read at response time, not when choosePay was called.
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onFailure(e.getMessage());
                } else {
                    // A response with no error but null data is reported as a failure, so
                    // onSuccess only ever receives a non-null string.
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

    public interface ChoosePayCallback {
        void onFailure(String errMsg);

        void onSuccess(String payUrl);
    }
}
