/*
 * Loads the list of suggestions with a parameterless OrderApi.getSuggestList call and hands the
 * decoded list to one registered callback. The listener is read when the response arrives, so it
 * can be set before or after loadSuggestList. A null listener discards the result.
 */
package com.vallarex.order.other.feedback;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.other.api.OrderApi;
import com.vallarex.order.other.net.data.SuggestListData;

import java.util.List;

import retrofit2.Call;

public class SuggestListLoader extends RetrofitCallTracker {
    public interface Callback {
        void onFail(String errorMessage);

        void onSuccess(List<SuggestListData> suggestLists);
    }

    private SuggestListLoader.Callback listener;
    private OrderApi api;

    public SuggestListLoader() {
        api = RetrofitClient.createService(OrderApi.class);
    }

    public void setListener(SuggestListLoader.Callback cb) {
        this.listener = cb;
    }

    public void loadSuggestList() {
        if (api == null) {
            api = RetrofitClient.createService(OrderApi.class);
        }

        Call<RetrofitResult<List<SuggestListData>>> call = api.getSuggestList();
        call.enqueue(new RetrofitCallback<List<SuggestListData>>() {
            @Override
            public void onResult(List<SuggestListData> result, RetrofitException e) {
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
