/*
 * Builds a ProduceParam from the chosen category, sub-category and city, and posts it to
 * ProduceApi's product list endpoint. The grouped result, or the error message, goes to the
 * callback set beforehand. Every call is registered with the inherited tracker, which cancel
 * empties through cancelAll.
 */
package com.peltenix.fire.produce.net;

import com.peltenix.fire.produce.ProduceParam;
import com.peltenix.fire.produce.net.data.ProduceListData;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import java.util.List;

import retrofit2.Call;

/**
 * Loads the products of a category (sub-category 0 for all of it), grouped by sub-category.
 */
public class ProductListRequest extends RetrofitCallTracker {
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * otherTab marks the trailing "其它" sub-category, which the server answers by its own rule.
     */
    public void load(long parentId, long subCategoryId, String cityCode, boolean otherTab) {
        ProduceParam param = new ProduceParam();
        // parentId is the top category; subCategoryId is sent as the second-level id, with 0
        // standing for the whole category.
        param.setCategoryOneId(parentId);
        param.setCategoryTwoId(subCategoryId);
        param.setCityCode(cityCode);
        // The flag is sent as an int: 1 for the trailing other sub-category, 0 for any other.
        param.setOtherTwoId(otherTab ? 1 : 0);
        Call<RetrofitResult<List<ProduceListData>>> call = RetrofitClient.createService(ProduceApi.class).productList(param);
        call.enqueue(new RetrofitCallback<List<ProduceListData>>() {
            @Override
            public void onResult(List<ProduceListData> data, RetrofitException e) {
                // Without a callback, the answer is dropped.
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onFail(e.getMessage());
                } else {
                    // On success, the list is passed on unchanged and may be null.
                    callback.onSuccess(data);
                }
            }
        });
        track(call);
    }

    /** Drops the requests still under way. */
    public void cancel() {
        cancelAll();
    }

    public interface Callback {
        void onSuccess(List<ProduceListData> list);

        void onFail(String msg);
    }
}
