/*
 * Loads the goods of a benefit from benefit/goods/list. requestFirstPage stores the benefit id,
 * and requestNextPage sends the same request again with that id. Both feed one private request
 * method, which routes the answer to onRefreshSuccess or onLoadMoreSuccess depending on which
 * entry started it. The append flag is passed through untouched. cancel hands off to the base
 * tracker's cancelAll for calls registered with track.
 */
package com.peltenix.fire.business.request;

import com.peltenix.fire.keyaccount.beans.GoodsData;
import com.peltenix.fire.keyaccount.beans.GoodsParam;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The goods a benefit may be used on. The server sends them in one list, so a next page reloads
 * that list and reports it through onLoadMoreSuccess.
 */
public class GoodsRequest extends RetrofitCallTracker {
    private GoodsCallback callback;
    /**
     * Set only by requestFirstPage; calling requestNextPage first sends a benefit id of 0.
     */
    private long benefitId;

    public interface GoodsApi {
        @POST("benefit/goods/list")
        Call<RetrofitResult<GoodsData>> list(@Body GoodsParam param);
    }

    public void setCallback(GoodsCallback callback) {
        this.callback = callback;
    }

    /**
     * The append argument is not used in the request; it only comes back with the result.
     */
    public void requestFirstPage(long benefitId, boolean append) {
        this.benefitId = benefitId;
        request(true, append);
    }

    public void requestNextPage(boolean append) {
        request(false, append);
    }

    public void cancel() {
        cancelAll();
    }

    private void request(final boolean first, final boolean append) {
        GoodsParam param = new GoodsParam();
        param.setBenefitId(benefitId);
        Call<RetrofitResult<GoodsData>> call = RetrofitClient.createService(GoodsApi.class).list(param);
        call.enqueue(new RetrofitCallback<GoodsData>() {
            @Override
            public void onResult(GoodsData data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                // A missing data object counts as a failure, with a fixed message because there is
                // no exception to take one from.
                if (e != null || data == null) {
                    callback.onFailure(e != null ? e.getMessage() : "数据异常");
                } else if (first) {
                    callback.onRefreshSuccess(data, append);
                } else {
                    callback.onLoadMoreSuccess(data, append);
                }
            }
        });
        track(call);
    }

    public interface GoodsCallback {
        void onRefreshSuccess(GoodsData data, boolean append);

        void onLoadMoreSuccess(GoodsData data, boolean append);

        void onFailure(String errMsg);
    }
}
