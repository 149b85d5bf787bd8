/*
 * Looks up suggestion data for an order by wrapping the order id string in a SuggestSearchParam
 * and calling OrderApi.getLastSuggest asynchronously. The SuggestSearchData result goes to one
 * registered callback, whose field is read only when the response arrives. With no listener set,
 * the result is dropped. The call is enqueued and then passed to the inherited track method.
 */
package com.vallarex.order.other.feedback;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.other.api.OrderApi;
import com.vallarex.order.other.net.data.SuggestSearchData;
import com.vallarex.order.other.net.param.SuggestSearchParam;

import retrofit2.Call;

public class SuggestSearcher extends RetrofitCallTracker {
    public interface Callback {
        void onSuccess(SuggestSearchData suggestSearchData);

        void onFail(String errorMessage);
    }

    private SuggestSearcher.Callback listener;
    private OrderApi api;

    public SuggestSearcher() {
        api = RetrofitClient.createService(OrderApi.class);
    }

    public void setListener(SuggestSearcher.Callback cb) {
        this.listener = cb;
    }

    public void searchSuggest(String orderId) {
        if (api == null) {
            api = RetrofitClient.createService(OrderApi.class);
        }

        Call<RetrofitResult<SuggestSearchData>> call = api.getLastSuggest(new SuggestSearchParam(orderId));
        call.enqueue(new RetrofitCallback<SuggestSearchData>() {
            @Override
            public void onResult(SuggestSearchData result, RetrofitException e) {
                if (listener == null) {
                    return;
                }
                if (e != null) {
                    listener.onFail(e.getMessage());
                } else if (result == null) {
                    listener.onFail("");
                } else {
                    listener.onSuccess(result);
                }
            }
        });

        track(call);
    }
}
