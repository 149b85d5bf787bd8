/*
 * Submits a written suggestion tied to a sub-order id and a completeId through
 * OrderApi.addSuggest, then maps the server's Boolean reply onto a success or failure callback.
 * The ids are passed as strings without parsing. The listener is looked up when the reply arrives,
 * and if none is set the reply is ignored. After enqueueing, the call goes to the inherited track
 * method.
 */
package com.vallarex.order.other.feedback;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.other.api.OrderApi;
import com.vallarex.order.other.net.param.AddSuggestParam;

import retrofit2.Call;

public class SuggestAdder extends RetrofitCallTracker {
    public interface Callback {
        void onSuccess();

        void onFail(String errorMessage);
    }

    private Callback listener;
    private OrderApi api;

    public SuggestAdder() {
        api = RetrofitClient.createService(OrderApi.class);
    }

    public void setListener(Callback cb) {
        this.listener = cb;
    }

    /**
     * None of the three strings is checked before being set on the request.
     */
    public void addSuggest(String subOrderId, String completeId, String opinionDesc) {
        if (api == null) {
            api = RetrofitClient.createService(OrderApi.class);
        }

        AddSuggestParam param = new AddSuggestParam();
        param.setSuborderId(subOrderId);
        param.setCompleteId(completeId);
        param.setOpinionDesc(opinionDesc);
        Call<RetrofitResult<Object>> call = api.addSuggest(param);
        call.enqueue(new RetrofitCallback<Object>() {
            @Override
            public void onResult(Object result, RetrofitException e) {
                if (listener == null) {
                    return;
                }
                // An exception gives onFail with its message, true gives onSuccess, and false or
                // null gives onFail with an empty string. A non-Boolean body gives no callback.
                if (e != null) {
                    listener.onFail(e.getMessage());
                } else if (result != null) {
                    if (result instanceof Boolean) {
                        boolean isSuccess = (boolean) result;
                        if (isSuccess) {
                            listener.onSuccess();
                        } else {
                            listener.onFail("");
                        }
                    }
                } else {
                    listener.onFail("");
                }
            }
        });

        track(call);
    }
}
