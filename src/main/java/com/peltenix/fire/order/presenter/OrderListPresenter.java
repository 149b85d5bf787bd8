/*
 * Loads the order list page by page and pushes the results to an attached view. refresh and
 * loadMore both fill one shared parameter object from the current offset and tab, then call
 * fetchOrders. fetchOrders enqueues the Retrofit call and routes the answer to showOrders,
 * appendOrders or showError. The offset advances from each response, and a counter that refresh
 * bumps makes answers to older requests be ignored. setView must be called before any results can
 * be delivered.
 */
package com.peltenix.fire.order.presenter;

import com.peltenix.fire.order.net.data.OrderListBean;
import com.peltenix.fire.order.net.param.OrderListParam;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.net.data.order.OrderDetailData;

import java.util.List;

import retrofit2.Call;

public class OrderListPresenter extends RetrofitCallTracker {

    private OrderApi api;
    private OrderListView view;
    private long offset;
    private OrderListParam listParam;
    /**
     * Counts refreshes. Each request remembers the value it had when sent, so stale callbacks can
     * be recognized.
     */
    private int requestGeneration;

    public OrderListPresenter() {
        api = RetrofitClient.createService(OrderApi.class);
    }

    public void setView(OrderListView view) {
        this.view = view;
    }

    public void fetchOrders(OrderListParam param) {
        if (api == null) {
            api = RetrofitClient.createService(OrderApi.class);
        }
        // Captured now so that a loadMore sent at generation 0 and answered after refresh raised
        // it to 1 is dropped instead of appended to the new list.
        final int generation = requestGeneration;
        final boolean firstPage = offset == 0;
        Call<RetrofitResult<OrderListBean>> call = api.queryOrders(param);
        call.enqueue(new RetrofitCallback<OrderListBean>() {
            @Override
            public void onResult(OrderListBean data, RetrofitException exception) {
                if (view == null || generation != requestGeneration) {
                    return;
                }
                if (exception != null) {
                    view.showError(exception.getMessage());
                } else if (data != null) {
                    // The offset is read when the request is sent, so a page requested at 0
                    // replaces the list.
                    if (firstPage) {
                        view.showOrders(data.getList(), data.isHasNext());
                    } else {
                        view.appendOrders(data.getList(), data.isHasNext());
                    }
                    // The next loadMore sends this server-supplied offset. A null view or a stale
                    // generation returns before this line, so those responses never move the
                    // offset.
                    offset = data.getOffset();
                } else {
                    view.showError("数据错误");
                }
            }
        });
        // Registers the call with the inherited tracker.
        track(call);
    }

    public void loadMore(String selectedTab) {
        if (listParam == null) {
            listParam = new OrderListParam();
            listParam.setPageSize(10);
        }
        listParam.setOffset(offset);
        // Tab "0" sends no status filter; any other tab value is sent as appStatus.
        if (!StringUtils.isEqual(selectedTab, "0")) {
            listParam.setAppStatus(selectedTab);
        } else {
            listParam.setAppStatus(null);
        }
        fetchOrders(listParam);
    }

    public void refresh(String selectedTab) {
        // Reset before fetchOrders reads it, so the response replaces the list instead of
        // extending it.
        offset = 0;
        requestGeneration++;
        if (listParam == null) {
            listParam = new OrderListParam();
            listParam.setPageSize(10);
        }
        listParam.setOffset(offset);
        if (!StringUtils.isEqual(selectedTab, "0")) {
            listParam.setAppStatus(selectedTab);
        } else {
            listParam.setAppStatus(null);
        }
        fetchOrders(listParam);
    }

    public interface OrderListView {

        void showError(String message);

        void showOrders(List<OrderDetailData> items, boolean hasNext);

        void appendOrders(List<OrderDetailData> items, boolean hasNext);
    }
}
