/*
 * Packs the suborder id and the answer list into an AddSuggestParam and posts it to
 * trade/opinion/suborder/add. The reply body is typed Object and ignored: any reply without an
 * exception counts as success and calls onSuccess with no data. The callback is looked up when the
 * reply arrives, so if it has been set to null by then the result is dropped. Each submit builds a
 * new call, so calling it twice posts twice.
 */
package com.vallarex.order.other.suggest.request;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.other.sure.net.param.AddSuggestParam;
import com.vallarex.order.other.sure.net.param.RepairQAListParam;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/** Sends the answers of the opinion form as the suborder's revision opinion. */
public class SuggestionSubmitter extends RetrofitCallTracker {
    private SubmitCallback callback;

    interface SubmitApi {
        @POST("trade/opinion/suborder/add")
        Call<RetrofitResult<Object>> addSuggest(@Body AddSuggestParam param);
    }

    public void setCallback(SubmitCallback callback) {
        this.callback = callback;
    }

    public void submit(String suborderId, List<RepairQAListParam> answers) {
        AddSuggestParam param = new AddSuggestParam();
        param.setSuborderId(suborderId);
        param.setRepairQAList(answers);
        Call<RetrofitResult<Object>> call = RetrofitClient.createService(SubmitApi.class).addSuggest(param);
        call.enqueue(new RetrofitCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onFailure(e.getMessage());
                } else {
                    // Success means only that no exception was reported; the content of data is
                    // not checked.
                    callback.onSuccess();
                }
            }
        });
        track(call);
    }

    public interface SubmitCallback {
        void onSuccess();

        void onFailure(String error);
    }
}
