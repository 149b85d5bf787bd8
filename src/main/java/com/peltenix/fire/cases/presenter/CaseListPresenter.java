/*
 * Requests case pages of one benefit from the server, ten per page, and reports each result to a
 * single callback. loadFirstPage stores the benefit id and asks for page 1. loadNextPage asks for
 * the page after the last one that loaded without error, so calling it again after a failure
 * retries the same page. Answers arrive asynchronously. destroy cancels the tracked calls and
 * drops the callback, so a late answer is ignored.
 */
package com.peltenix.fire.cases.presenter;

import com.peltenix.fire.keyaccount.beans.CasesParam;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.product.net.data.ProductListData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Pages through the case videos of a benefit's goods, ten to a page.
 */
public class CaseListPresenter extends RetrofitCallTracker {
    private static final int PAGE_SIZE = 10;
    private CaseListCallback callback;
    private long benefitId;
    /**
     * Number of the last page that arrived without error; it stays 0 until the first success, so
     * loadNextPage before then asks for page 1.
     */
    private int pageNum;

    interface CaseApi {
        @POST("benefit/case/page")
        Call<RetrofitResult<ProductListData>> page(@Body CasesParam param);
    }

    public void setCallback(CaseListCallback callback) {
        this.callback = callback;
    }

    public void loadFirstPage(long benefitId, boolean isSilent) {
        this.benefitId = benefitId;
        load(1, isSilent);
    }

    public void loadNextPage(boolean isSilent) {
        load(pageNum + 1, isSilent);
    }

    public void destroy() {
        cancelAll();
        callback = null;
    }

    private void load(final int page, final boolean isSilent) {
        CasesParam param = new CasesParam();
        param.setBenefitId(benefitId);
        param.setPageNum(page);
        param.setPageSize(PAGE_SIZE);
        Call<RetrofitResult<ProductListData>> call = RetrofitClient.createService(CaseApi.class).page(param);
        call.enqueue(new RetrofitCallback<ProductListData>() {
            @Override
            public void onResult(ProductListData data, RetrofitException e) {
                // destroy sets the callback to null; answers that arrive after it are discarded
                // here.
                if (callback == null) {
                    return;
                }
                if (e != null || data == null) {
                    // With no exception but no data, a fixed message is reported instead of the
                    // exception text.
                    callback.onLoadFailed(e != null ? e.getMessage() : "数据异常");
                    return;
                }
                // Advanced only after a good answer: if page 3 fails, pageNum stays 2 and the next
                // loadNextPage asks for page 3 again.
                pageNum = page;
                if (page == 1) {
                    callback.onFirstPageLoaded(data, isSilent);
                } else {
                    callback.onNextPageLoaded(data, isSilent);
                }
            }
        });
        // Registers the call with the inherited tracker, which is what destroy's cancelAll works
        // on.
        track(call);
    }

    public interface CaseListCallback {
        void onFirstPageLoaded(ProductListData data, boolean isSilent);

        void onNextPageLoaded(ProductListData data, boolean isSilent);

        void onLoadFailed(String errorMsg);
    }
}
