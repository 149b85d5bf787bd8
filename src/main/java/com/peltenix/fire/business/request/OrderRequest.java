/*
 * Pages through the orders of a benefit share, ten per request. The offset field holds where the
 * next page starts, and each answer moves it to the request's start plus the number of orders
 * received. requestFirstPage always starts at 0 and requestNextPage starts at the stored offset.
 * The callback learns whether the result is a refresh or a load-more from the start value. It is
 * also told whether another page may follow, based on whether a full page came back.
 */
package com.peltenix.fire.business.request;

import com.peltenix.fire.keyaccount.beans.KAOrderListParam;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.net.data.order.OrderDetailData;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Pages through the orders placed with a benefit, ten at a time by offset. The flag handed to the
 * callback tells whether another page may follow.
 */
public class OrderRequest extends RetrofitCallTracker {
    private static final int PAGE_SIZE = 10;
    private OrderCallback callback;
    /**
     * Shared between calls: written on every successful response, read by requestNextPage.
     */
    private long offset;

    interface BenefitOrderApi {
        @POST("benefit/order/list")
        Call<RetrofitResult<List<OrderDetailData>>> list(@Body KAOrderListParam param);
    }

    public void setCallback(OrderCallback callback) {
        this.callback = callback;
    }

    public void requestFirstPage(long benefitId) {
        request(benefitId, 0);
    }

    public void requestNextPage(long benefitId) {
        request(benefitId, offset);
    }

    private void request(long benefitId, final long from) {
        KAOrderListParam param = new KAOrderListParam();
        // The benefit id is sent as the share id field of the parameter.
        param.setBenefitInstanceShareId(benefitId);
        param.setOffset(from);
        param.setPageSize(PAGE_SIZE);
        Call<RetrofitResult<List<OrderDetailData>>> call = RetrofitClient.createService(BenefitOrderApi.class).list(param);
        call.enqueue(new RetrofitCallback<List<OrderDetailData>>() {
            @Override
            public void onResult(List<OrderDetailData> data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                // A failure leaves the offset as it was, so a retried next page asks for the same
                // orders again.
                if (e != null) {
                    callback.onFailure(e.getMessage());
                    return;
                }
                // A null list counts as zero orders, so the offset does not move and hasMore is
                // false, while the null list itself is passed on.
                int size = data == null ? 0 : data.size();
                // Example: the first page returns 10 orders, so offset becomes 10; the next page
                // from 10 returns 4, so offset becomes 14 and hasMore is false.
                offset = from + size;
                // Decided by the start value: a next-page call made while offset is still 0, for
                // example after an empty first page, is reported as a refresh.
                if (from == 0) {
                    // hasMore is true only for a full page of ten; if exactly ten orders remain,
                    // it is true, and the following page returns 0 orders with hasMore false.
                    callback.onRefreshSuccess(data, size == PAGE_SIZE);
                } else {
                    callback.onLoadMoreSuccess(data, size == PAGE_SIZE);
                }
            }
        });
        track(call);
    }

    public interface OrderCallback {
        void onRefreshSuccess(List<OrderDetailData> data, boolean hasMore);

        void onLoadMoreSuccess(List<OrderDetailData> data, boolean hasMore);

        void onFailure(String errMsg);
    }
}
