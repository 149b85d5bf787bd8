/*
 * Lists the orders tied to a purchase benefit id with pull-to-refresh and paging, and sends taps
 * on rows and their child views to the product, payment, refund, comment and order detail screens.
 * onCreate reads the id, onCreateView binds the views and calls setupRecyclerAndRefresh, which
 * builds the adapter on the shared orderList, registers the click listeners and creates
 * orderCallback. loadOrders lazily creates one OrderRequest that keeps that callback, and the
 * callback clears or appends to orderList. When the adapter reports a changed order, the list
 * reloads and the host KeyAccountDetailActivity is asked to refresh.
 */
package com.peltenix.fire.keyaccount.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.euercenter.login.LoginSession;
import com.peltenix.fire.R;
import com.peltenix.fire.business.request.OrderRequest;
import com.peltenix.fire.keyaccount.activity.KeyAccountDetailActivity;
import com.peltenix.fire.shop.BaseOrderFragment;
import com.peltenix.fire.order.OrderAdapter;
import com.peltenix.util.StringUtils;
import com.peltenix.util.Logger;
import com.vallarex.businessbase.util.FlutterRouter;
import com.vallarex.order.OrderDetailActivity;
import com.vallarex.order.confirm.ChoosePayActivity;
import com.vallarex.order.net.data.order.MainOrderBean;
import com.vallarex.order.net.data.order.OrderDetailData;
import com.vallarex.order.net.data.order.SuborderListBean;
import com.vallarex.order.other.comment.IssueCommentActivity;
import com.vallarex.standarduibase.view.StandardUIBaseEmptyView;
import com.vallarex.standarduibase.view.StandardUICommonLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class KeyAccountOrderFragment extends BaseOrderFragment {
    private RecyclerView orderRecycler;
    private SmartRefreshLayout refreshLayout;
    private StandardUIBaseEmptyView emptyView;
    /**
     * The adapter holds this same list, so it is cleared and appended to in place; every click
     * handler indexes into it by adapter position.
     */
    private ArrayList<OrderDetailData> orderList = new ArrayList<>();
    private OrderAdapter orderAdapter;
    private View rootView;
    /**
     * Holds the position of the latest child-view click.
     */
    private int clickedPosition;
    private OrderRequest orderRequest;
    private OrderRequest.OrderCallback orderCallback;
    private StandardUICommonLoadingView loadingView;
    private long purchaseBenefitId;

    /**
     * The key "purchaseOrderBenefitId" is read back in onCreate, which falls back to 0.
     */
    public static KeyAccountOrderFragment newInstance(long purchaseBenefitId) {
        Bundle args = new Bundle();
        args.putLong("purchaseOrderBenefitId", purchaseBenefitId);
        KeyAccountOrderFragment fragment = new KeyAccountOrderFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        // Loads only for a logged-in user; otherwise nothing is requested and the list stays
        // empty.
        if (LoginSession.getInstance().isLoggedIn()) {
            loadOrders(true, false);
        }
    }

    /**
     * Casts the host, so this fragment must sit in a KeyAccountDetailActivity or a
     * ClassCastException is thrown.
     */
    public void refreshDetailPage() {
        if (getActivity() != null) {
            ((KeyAccountDetailActivity) getActivity()).refresh();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            purchaseBenefitId = getArguments().getLong("purchaseOrderBenefitId", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.keyaccount_order_fragment,
                container, false);
        bindViews(rootView);
        setupRecyclerAndRefresh();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the adapter after the view is destroyed, so the RecyclerView no longer
        // references it, and drops the root view.
        orderRecycler.setAdapter(null);
        rootView = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("onPause");
    }

    /**
     * Unlike showEmptyOrders, this also makes the empty view visible; callers of showEmptyOrders
     * set visibility themselves.
     */
    private void showLoadError() {
        emptyView.showEmptyWithoutRefresh("数据异常，请刷新重试");
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showEmptyOrders() {
        emptyView.showEmptyWithoutRefresh("暂无相关订单");
    }

    /**
     * 点击商品图片/ 再次购买，获取商品ID进商品详情页
     */
    private void openProductDetail(int position) {
        // Opens the product page for the order's first suborder, passing its product id as a
        // string under "data"; for example, product id 42 is sent as "42".
        if (getContext() == null) {
            return;
        }
        OrderDetailData data = orderList.get(position);
        // Returns without navigating when the entry, its main order or its first suborder is
        // missing.
        if (data == null || data.getOrder() == null || getFirstSuborder(position) == null) {
            return;
        }
        SuborderListBean suborderListBean = data.getSuborderList().get(0);
        HashMap<String, Object> params = new HashMap<>();
        params.put("data", suborderListBean.getProductId() + "");
        FlutterRouter.openPageWithParams(getContext(), "item/detail", params);
    }

    /**
     * Returns the first suborder, or null when the entry is null or its suborder list is empty;
     * the position itself is not range-checked here.
     */
    @Nullable
    private SuborderListBean getFirstSuborder(int position) {
        OrderDetailData data = orderList.get(position);
        if (data == null) {
            return null;
        }
        if (!StringUtils.isNotEmpty(data.getSuborderList())) {
            return null;
        }
        SuborderListBean suborderListBean = data.getSuborderList().get(0);
        return suborderListBean;
    }

    /**
     * 绑定列表点击与状态监听
     */
    private void bindAdapterListeners() {
        // A tap on the whole row opens the order detail in normal mode, with refund false.
        orderAdapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openOrderDetail(position, false);
            }
        });

        orderAdapter.setOnItemChildClickListener(new OrderAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(int position, int childViewId) {
                clickedPosition = position;
                // Ignores clicks on an empty list or past the last index; for example, with 3
                // orders, position 3 is greater than 2 and returns.
                if (!StringUtils.isNotEmpty(orderList) || position > orderList.size() - 1) {
                    return;
                }
                // Tapping the image and tapping buy again both open the product page.
                if (childViewId == R.id.imgOrder) { //点击图片
                    openProductDetail(position);
                } else if (childViewId == R.id.tvBuyAgain) {//再次购买
                    openProductDetail(position);
                } else if (childViewId == R.id.shadowBuy) {
                    MainOrderBean mainOrderBean = getOrderAt(position);
                    if (mainOrderBean == null || getContext() == null) {
                        return;
                    }
                    ChoosePayActivity.start(getContext(), mainOrderBean.getOrderId() + "", mainOrderBean.getTotalPaymentPrice());
                } else if (childViewId == R.id.tvReturnDetail) { //退款详情
                    openOrderDetail(position, true);
                } else if (childViewId == R.id.tvComment && getContext() != null && getFirstSuborder(position) != null) {
                    SuborderListBean suborderListBean = getFirstSuborder(position);
                    IssueCommentActivity.start(getContext(), suborderListBean);
                }
            }
        });

        orderAdapter.setOnOrderChangeListener(new OrderAdapter.OrderChangeListener() {
            @Override
            public void onOrderChanged() {
                // After an order changes, the first page is reloaded with the loading view shown
                // and the host page is refreshed too.
                loadOrders(true, false);
                refreshDetailPage();
            }

            @Override
            public void onListEmpty() {
                showEmptyOrders();
                emptyView.setVisibility(View.VISIBLE);
                refreshDetailPage();
            }
        });
    }

    /**
     * Returns null when the entry at the position is null, so callers check the result before
     * using it.
     */
    private MainOrderBean getOrderAt(int position) {
        OrderDetailData data = orderList.get(position);
        if (data == null) {
            return null;
        }
        return data.getOrder();
    }

    private void bindViews(View rootView) {
        orderRecycler = rootView.findViewById(R.id.recycle);
        refreshLayout = rootView.findViewById(R.id.smartRefresh);
        emptyView = rootView.findViewById(R.id.emptyView);
        // 空实现，刷新监听在 setupRecyclerAndRefresh 中重新设置
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
            }
        });
        loadingView = rootView.findViewById(R.id.commentLoading);
    }

    /**
     * Replaces the placeholder refresh listener set in bindViews. bindAdapterListeners runs only
     * after orderAdapter exists, because it registers listeners on it.
     */
    private void setupRecyclerAndRefresh() {
        orderRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableAutoLoadMore(false);
        orderAdapter = new OrderAdapter(orderList, 0);
        orderRecycler.setAdapter(orderAdapter);
        // A pull refresh reloads the first page and a pull-up loads the next page; neither shows
        // the centre loading view.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> loadOrders(true, true));
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> loadOrders(false, true));
        bindAdapterListeners();

        // Created here and handed to the request the first time loadOrders runs.
        orderCallback = new OrderRequest.OrderCallback() {
            @Override
            public void onRefreshSuccess(List<OrderDetailData> data, boolean isFirst) {
                // Hidden before the activity check, so the loading view goes away even when the
                // rest of the update is skipped.
                loadingView.setVisibility(View.GONE);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                refreshLayout.finishRefresh();
                // Resets the load-more state and empties the list, so a refresh replaces the old
                // orders instead of adding to them.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                orderList.clear();
                // An empty first page hides the list and shows the no-orders tip.
                if (!StringUtils.isNotEmpty(data)) {
                    orderRecycler.setVisibility(View.GONE);
                    showEmptyOrders();
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    orderRecycler.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    appendOrders(data);
                }
                // When the callback's isFirst flag is false, the footer is marked as having no
                // more data.
                if (!isFirst) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void onLoadMoreSuccess(List<OrderDetailData> data, boolean isFirst) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Only non-empty pages are appended. When isFirst is false the footer ends with no
                // more data; otherwise it finishes normally and further pulls stay possible.
                if (StringUtils.isNotEmpty(data)) {
                    appendOrders(data);
                }
                if (!isFirst) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
            }

            @Override
            public void onFailure(String errMsg) {
                // Ends both refresh and load more, whichever was running, then shows the error tip
                // in the empty view; the orders already in the list are kept.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                loadingView.setVisibility(View.GONE);
                showLoadError();
            }
        };
    }

    /**
     * The parameter shadows the field; this.orderList is the adapter's list.
     */
    private void appendOrders(List<OrderDetailData> orderList) {
        this.orderList.addAll(orderList);
        orderAdapter.notifyDataSetChanged();
    }

    public void loadOrders(boolean isFirst, boolean isLoadMore) {
        // Only loads started outside the refresh layout show the centre loading view.
        if (!isLoadMore) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // The request is created once and keeps whatever orderCallback holds at that moment.
        if (orderRequest == null) {
            orderRequest = new OrderRequest();
            orderRequest.setCallback(orderCallback);
        }
        if (isFirst) {
            // Both the first page and the next page are requested with the same benefit id.
            orderRequest.requestFirstPage(purchaseBenefitId);
        } else {
            orderRequest.requestNextPage(purchaseBenefitId);
        }
    }

    /**
     * 点击打开订单详情
     */
    private void openOrderDetail(int position, boolean refund) {
        // Opens the order detail by order id, with the refund flag choosing normal or refund mode;
        // it returns early when the entry, its order or the context is missing.
        OrderDetailData data = orderList.get(position);
        if (data == null) {
            return;
        }
        MainOrderBean mainOrderBean = data.getOrder();
        if (mainOrderBean == null || getContext() == null) {
            return;
        }
        OrderDetailActivity.start(getContext(), mainOrderBean.getOrderId(), 0, refund);
    }
}
