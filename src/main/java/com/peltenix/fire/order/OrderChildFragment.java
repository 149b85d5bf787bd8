/*
 * Shows one order list for the orderType given to newInstance, backed by an OrderAdapter that
 * receives the orders list. Loading runs through a lazily built OrderListPresenter whose view
 * callback, loadCallback, replaces the list on refresh and appends on load-more while driving the
 * refresh indicators, the loading view and the empty view. Row and child clicks open order detail,
 * product detail, photo upload, payment, progress or comment screens for the clicked row, mostly
 * from its first suborder. Views and loadCallback exist only after onCreateView, which every load
 * path relies on.
 */
package com.peltenix.fire.order;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.euercenter.login.LoginSession;
import com.peltenix.fire.R;
import com.peltenix.fire.order.presenter.OrderListPresenter;
import com.peltenix.util.Logger;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.util.FlutterRouter;
import com.vallarex.businessbase.views.CommonLoading;
import com.vallarex.businessbase.views.EBaseEmptyView;
import com.vallarex.order.OrderDetailActivity;
import com.vallarex.order.confirm.ChoosePayActivity;
import com.vallarex.order.net.data.order.MainOrderBean;
import com.vallarex.order.net.data.order.OrderDetailData;
import com.vallarex.order.net.data.order.SuborderListBean;
import com.vallarex.order.other.comment.IssueCommentActivity;
import com.vallarex.order.other.sure.LookVideoActivity;
import com.vallarex.order.other.sure.MakeProgressDetailActivity;
import com.vallarex.order.other.upload.UploadPhotoActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class OrderChildFragment extends BaseOrderFragment {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private CommonLoading loadingView;
    private EBaseEmptyView emptyView;
    private OrderAdapter adapter;

    /**
     * Read from the "type" argument in onCreate, 0 if absent; passed to the adapter and, as a
     * String, to the presenter.
     */
    private int orderType;

    private int clickedPosition;

    /**
     * Handed to OrderAdapter in setupList; this fragment only changes it in place through clear
     * and addAll, followed by notifyDataSetChanged.
     */
    private ArrayList<OrderDetailData> orders = new ArrayList<>();

    /**
     * Created on the first loadOrders call and bound to loadCallback then, so refresh and
     * load-more share one presenter.
     */
    private OrderListPresenter orderLoader;
    private OrderListPresenter.OrderListView loadCallback;

    /**
     * Stores orderType under the "type" key that onCreate reads back; OrderFragment creates pages
     * with 0 to 4.
     */
    public static OrderChildFragment newInstance(int orderType) {
        Bundle args = new Bundle();
        args.putInt("type", orderType);
        OrderChildFragment fragment = new OrderChildFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void refreshData() {
        // Only logged-in sessions load; since BaseOrderFragment calls this from onResume, each
        // resume while logged in starts a non-silent refresh that shows the loading view.
        if (LoginSession.getInstance().isLoggedIn()) {
            loadOrders(true, false);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            this.orderType = getArguments().getInt("type", 0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.store_order_child_fragment, container, false);
        // initViews must run before setupList, which uses the views found there and replaces the
        // refresh listener set there.
        initViews(view);
        setupList();
        return view;
    }

    /**
     * appService is false for a row click and true for the tvReturnDetail button; orders.get
     * throws if position is outside the list, while a null entry or order is skipped.
     */
    private void openOrderDetail(int position, boolean appService) {
        OrderDetailData orderData = orders.get(position);
        if (orderData != null) {
            MainOrderBean orderBean = orderData.getOrder();
            if (orderBean != null && getContext() != null) {
                OrderDetailActivity.start(getContext(), orderBean.getOrderId(), 0, appService);
            }
        }
    }

    private void openProductDetail(int position) {
        if (getContext() == null) {
            return;
        }
        OrderDetailData orderData = orders.get(position);
        if (orderData != null) {
            MainOrderBean orderBean = orderData.getOrder();
            // getFirstSuborder serves as the null-or-empty check before index 0 is read directly;
            // the product id goes into the "data" param as a String, so 105 becomes "105".
            if (orderBean != null && getFirstSuborder(position) != null) {
                SuborderListBean suborderListBean = orderData.getSuborderList().get(0);
                HashMap<String, Object> params = new HashMap<>();
                params.put("data", suborderListBean.getProductId() + "");
                FlutterRouter.openPageWithParams(getContext(), "item/detail", params);
            }
        }
    }

    private void initViews(View view) {
        recyclerView = view.findViewById(R.id.recycle);
        refreshLayout = view.findViewById(R.id.smartRefresh);
        emptyView = view.findViewById(R.id.emptyView);
        // Placeholder listener; setupList installs the one that calls loadOrders(true, true).
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
            }
        });
        loadingView = view.findViewById(R.id.commentLoading);
    }

    /**
     * Appends and redraws the whole adapter; showOrders clears the list first, appendOrders does
     * not.
     */
    private void addOrders(List<OrderDetailData> newOrders) {
        orders.addAll(newOrders);
        adapter.notifyDataSetChanged();
    }

    private MainOrderBean getOrder(int position) {
        OrderDetailData orderDetailData = orders.get(position);
        if (orderDetailData != null) {
            return orderDetailData.getOrder();
        }
        return null;
    }

    private SuborderListBean getFirstSuborder(int position) {
        OrderDetailData orderDetailData = orders.get(position);
        // Null when the entry is null or StringUtils.isNotEmpty rejects its suborder list; the
        // click handlers use only the first suborder.
        if (orderDetailData != null && StringUtils.isNotEmpty(orderDetailData.getSuborderList())) {
            return orderDetailData.getSuborderList().get(0);
        } else {
            return null;
        }
    }

    private void setListeners() {
        adapter.setOnItemClickListener(new OrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                openOrderDetail(position, false);
            }
        });
        adapter.setOnItemChildClickListener(new OrderAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(int position, int viewId) {
                clickedPosition = position;
                if (viewId == R.id.imgOrder || viewId == R.id.tvBuyAgain) {
                    openProductDetail(position);
                } else if (viewId == R.id.shadowUpload) {
                    // 上传照片
                    if (getContext() == null) {
                        return;
                    }
                    SuborderListBean suborderListBean = getFirstSuborder(position);
                    if (suborderListBean != null) {
                        // Photo count is skuCount when above 1, else foodCount: skuCount 3 gives
                        // 3, while skuCount 1 with foodCount 2 gives 2.
                        int shootCount = suborderListBean.getSkuCount() > 1 ? suborderListBean.getSkuCount() : suborderListBean.getFoodCount();
                        UploadPhotoActivity.start(getContext(), shootCount, suborderListBean.getOrderId());
                    }
                } else if (viewId == R.id.shadowBuy) {
                    // 立即支付
                    MainOrderBean mainOrderBean = getOrder(position);
                    if (mainOrderBean != null && getContext() != null) {
                        // The order id is turned into a String for ChoosePayActivity, passed with
                        // the total price and the shot start and end times.
                        ChoosePayActivity.start(getContext(),
                                mainOrderBean.getOrderId() + "", mainOrderBean.getTotalPaymentPrice(),
                                mainOrderBean.getShotDateTime(), mainOrderBean.getShotEndDateTime());
                    }
                } else if (viewId == R.id.shadowLook) {
                    // 查看进度
                    SuborderListBean suborderListBean = getFirstSuborder(position);
                    if (suborderListBean != null && getContext() != null) {
                        // 是多个产品则跳制作进度页面，否则进入视频播放页面
                        boolean isMakeProducts = suborderListBean.getSkuCount() > 1;
                        // A skuCount of 1 or less opens LookVideoActivity with the order and
                        // suborder ids.
                        if (isMakeProducts) {
                            MakeProgressDetailActivity.launch(getContext(),
                                    suborderListBean.getSkuSaleAttr(), suborderListBean.getProductPicUrl(),
                                    suborderListBean.getOrderId(), suborderListBean.getSkuCount());
                        } else {
                            LookVideoActivity.launch(getContext(), suborderListBean.getOrderId(),
                                    suborderListBean.getSuborderId());
                        }
                    }
                } else if (viewId == R.id.tvReturnDetail) {
                    // 退款详情
                    openOrderDetail(position, true);
                } else if (viewId == R.id.tvComment) {
                    if (getContext() == null) {
                        return;
                    }
                    if (getFirstSuborder(position) != null) {
                        SuborderListBean suborderListBean = getFirstSuborder(position);
                        IssueCommentActivity.start(getContext(), suborderListBean);
                    }
                }
            }
        });
        adapter.setOnOrderChangeListener(new OrderAdapter.OrderChangeListener() {
            @Override
            public void onOrderChanged() {
                // Any change the adapter reports triggers a non-silent refresh through the
                // presenter.
                loadOrders(true, false);
            }

            @Override
            public void onListEmpty() {
                // showNoOrderHint only sets the text, so visibility is set here.
                showNoOrderHint();
                emptyView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setupList() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        adapter = new OrderAdapter(orders, orderType);
        recyclerView.setAdapter(adapter);
        // Pull-to-refresh replaces the list and load-more appends; both pass silent true, so
        // loadingView is not shown for them.
        refreshLayout.setOnRefreshListener(layout -> loadOrders(true, true));
        refreshLayout.setOnLoadMoreListener(layout -> loadOrders(false, true));
        setListeners();

        loadCallback = new OrderListPresenter.OrderListView() {
            @Override
            public void showError(String errorMessage) {
                // Both indicators are finished because the failed request may be a refresh or a
                // load-more; existing orders stay in the list while the empty view shows an empty
                // message.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                loadingView.setVisibility(View.GONE);
                showEmptyView();
            }

            @Override
            public void showOrders(List<OrderDetailData> orderList, boolean hasMore) {
                loadingView.setVisibility(View.GONE);
                // The loading view is hidden before this check; if the activity is gone or
                // finishing, the list and indicators are left untouched.
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                refreshLayout.finishRefresh();
                // Re-enables load-more and clears any earlier no-more-data state, so paging works
                // again after a refresh that follows an exhausted list.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                // Clearing before adding makes a refresh replace the contents; an empty result
                // leaves the list empty and hides the recycler.
                orders.clear();
                if (StringUtils.isNotEmpty(orderList)) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    addOrders(orderList);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    showNoOrderHint();
                    emptyView.setVisibility(View.VISIBLE);
                }
                if (!hasMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void appendOrders(List<OrderDetailData> orderList, boolean hasMore) {
                FragmentActivity activity = getActivity();
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                // Each append ends the load-more either in the no-more-data state or normally; an
                // empty page adds nothing but still ends it.
                if (!hasMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                } else {
                    refreshLayout.finishLoadMore();
                }
                if (StringUtils.isNotEmpty(orderList)) {
                    addOrders(orderList);
                }
            }
        };
    }

    private void showEmptyView() {
        // Shows the empty view with an empty message on errors, unlike the no-orders text of
        // showNoOrderHint.
        emptyView.showEmpty("");
        emptyView.setVisibility(View.VISIBLE);
    }

    private void showNoOrderHint() {
        emptyView.showEmpty("暂无相关订单");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.log("");
    }

    public void loadOrders(boolean refresh, boolean silent) {
        // silent false shows loadingView; showOrders and showError hide it, appendOrders does not
        // touch it, and the load-more gesture always passes true.
        if (!silent) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // The presenter is built once and bound to loadCallback, which setupList must already have
        // created.
        if (orderLoader == null) {
            orderLoader = new OrderListPresenter();
            orderLoader.setView(loadCallback);
        }
        if (refresh) {
            orderLoader.refresh(orderType + "");
        } else {
            orderLoader.loadMore(orderType + "");
        }
    }
}
