/*
 * Fetches one address by id through CreateOrderService without blocking and reports the result to
 * an AddressCallback. Each call is enqueued and then registered with track() from
 * RetrofitCallTracker. The callback is read when the response arrives, so it must be set by then.
 * If no callback is set, the result is dropped.
 */
package com.vallarex.order.confirm.api;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.confirm.net.data.AddressBean;
import com.vallarex.order.confirm.net.param.AddressParam;
import com.vallarex.order.service.CreateOrderService;

import retrofit2.Call;

public class AddressLoader extends RetrofitCallTracker {

    /**
     * Created with the loader; queryAddress recreates it if it is null.
     */
    private CreateOrderService api = RetrofitClient.createService(CreateOrderService.class);
    private AddressCallback callback;

    public void setCallback(AddressCallback callback) {
        this.callback = callback;
    }

    public void queryAddress(String id) {
        if (api == null) {
            api = RetrofitClient.createService(CreateOrderService.class);
        }
        Call<RetrofitResult<AddressBean>> call = api.getAddress(new AddressParam(id));

        call.enqueue(new RetrofitCallback<AddressBean>() {

            @Override
            public void onResult(AddressBean data, RetrofitException e) {
                // Checked at response time, so a callback set or cleared after the request still
                // decides who is told.
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onFailure(e.getMessage());
                } else {
                    // Unlike the other loaders, null data with no error reaches onSuccess as null.
                    callback.onSuccess(data);
                }
            }
        });

        track(call);
    }

    public interface AddressCallback {
        void onSuccess(AddressBean data);

        void onFailure(String errMsg);
    }
}
