/*
 * Wraps the two new-user coupon calls of NewsApi and turns each asynchronous result into a success
 * or error callback. receive reports to a callback passed with that call, while query reports to
 * the listener stored by setListener. Each call is enqueued first and then handed to track from
 * RetrofitCallTracker.
 */
package com.vallarex.businessbase.news;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.businessbase.news.data.NewsApi;
import com.vallarex.businessbase.news.data.NewsData;

import retrofit2.Call;

public class CouponRequest extends RetrofitCallTracker {


    /**
     * Read when a query response arrives, not when query is called, so a listener set or replaced
     * in between receives that result and a null one drops it.
     */
    private ResultListener listener;
    /**
     * Created with the object; the null checks in receive and query rebuild it only if it has
     * become null.
     */
    private NewsApi api = RetrofitClient.createService(NewsApi.class);

    public void setListener(ResultListener listener) {
        this.listener = listener;
    }


    public void receive(ResultCallback callback) {
        if (api == null) {
            api = RetrofitClient.createService(NewsApi.class);
        }

        Call<RetrofitResult<NewsData>> call = api.receiveNewUser();
        call.enqueue(new RetrofitCallback<NewsData>() {
            @Override
            public void onResult(NewsData newsData, RetrofitException error) {
                // A null callback discards the response silently; an error wins over data, and a
                // null body with no error is reported with a fixed message instead.
                if (callback == null) {
                    return;
                }

                if (error != null) {
                    callback.onError(error.getMessage());
                    return;
                }

                if (newsData == null) {
                    callback.onError("领取失败");
                    return;
                }
                callback.onSuccess(newsData);
            }
        });
        track(call);
    }


    public void query() {

        if (api == null) {
            api = RetrofitClient.createService(NewsApi.class);
        }

        Call<RetrofitResult<NewsData>> call = api.queryNewUser();
        call.enqueue(new RetrofitCallback<NewsData>() {
            @Override
            public void onResult(NewsData newsData, RetrofitException error) {
                // Same order as in receive, but against the stored listener and with its own fixed
                // message for a null body.
                if (listener == null) {
                    return;
                }

                if (error != null) {
                    listener.onError(error.getMessage());
                    return;
                }

                if (newsData == null) {
                    listener.onError("数据错误");
                    return;
                }
                listener.onSuccess(newsData);
            }
        });
        track(call);
    }


    /**
     * Per-call result for receive, the same shape as ResultListener, which serves query.
     */
    public interface ResultCallback {
        void onSuccess(NewsData newsData);

        void onError(String error);

    }

    public interface ResultListener {
        void onSuccess(NewsData newsData);

        void onError(String error);
    }


}
