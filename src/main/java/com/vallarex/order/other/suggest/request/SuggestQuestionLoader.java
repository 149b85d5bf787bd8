/*
 * Posts trade/opinion/question/list with no body and hands the question list to the LoadCallback.
 * Only an exception goes to onError; otherwise onLoaded receives the list exactly as it arrived,
 * which may be null. The callback is read when the reply arrives, and if none is set the result is
 * dropped.
 */
package com.vallarex.order.other.suggest.request;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.other.sure.net.SuggestQuestionListData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;

/** Loads the questions of the opinion form. */
public class SuggestQuestionLoader extends RetrofitCallTracker {
    private LoadCallback callback;

    interface QuestionApi {
        @POST("trade/opinion/question/list")
        Call<RetrofitResult<List<SuggestQuestionListData>>> list();
    }

    public void setCallback(LoadCallback callback) {
        this.callback = callback;
    }

    public void load() {
        Call<RetrofitResult<List<SuggestQuestionListData>>> call = RetrofitClient.createService(QuestionApi.class).list();
        call.enqueue(new RetrofitCallback<List<SuggestQuestionListData>>() {
            @Override
            public void onResult(List<SuggestQuestionListData> data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onError(e.getMessage());
                } else {
                    // Unlike the benefit loaders, this does not replace a null list with an empty
                    // one.
                    callback.onLoaded(data);
                }
            }
        });
        track(call);
    }

    public interface LoadCallback {
        void onLoaded(List<SuggestQuestionListData> result);

        void onError(String error);
    }
}
