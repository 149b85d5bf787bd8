/*
 * Posts benefit/contract/list with no body and reports the contract list to the Callback set on
 * it. The call is queued asynchronously and then handed to track. The callback is read only when
 * the reply arrives, so a null callback at that moment drops the result.
 */
package com.vallarex.order.interests.loader;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.interests.net.data.ContractListData;

import retrofit2.Call;
import retrofit2.http.POST;

/** Loads the signed-in user's contracts: their own and those shared with them. */
public class ContractListLoader extends RetrofitCallTracker {
    private Callback callback;

    interface ContractApi {
        @POST("benefit/contract/list")
        Call<RetrofitResult<ContractListData>> list();
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void load() {
        Call<RetrofitResult<ContractListData>> call = RetrofitClient.createService(ContractApi.class).list();
        call.enqueue(new RetrofitCallback<ContractListData>() {
            @Override
            public void onResult(ContractListData data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                // A missing body counts as a failure with a fixed message, so onSuccess never
                // receives null.
                if (e != null || data == null) {
                    callback.onFailure(e != null ? e.getMessage() : "数据异常");
                } else {
                    callback.onSuccess(data);
                }
            }
        });
        track(call);
    }

    public interface Callback {
        void onSuccess(ContractListData contractListData);

        void onFailure(String msg);
    }
}
