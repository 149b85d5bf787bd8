/*
 * Shows the service orders of one order and type, which are read from the arguments written by
 * newInstance. fetchList runs on every resume through the base class and on every pull-to-refresh.
 * It creates one SubscribeListLoader on first use, and the loader's callback refills the orders
 * list that the adapter was built on, then switches between the list and the empty view.
 * Child-view clicks in a row are dispatched by view id to the service-detail provider, to
 * SubscribeDetailActivity or to the share flow. Sharing chains three asynchronous steps: the share
 * permission check, then the user info load, then the config load that opens the dialog.
 */
package com.vallarex.order.subscribe.list;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.util.StringUtils;
import com.peltenix.util.Logger;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.businessbase.net.ShareCheckRequest;
import com.peltenix.fire.mine.net.UserInfoPresenter;
import com.vallarex.businessbase.net.account.UserVO;
import com.vallarex.businessbase.provider.IServiceDetailProvider;
import com.vallarex.businessbase.provider.IShareProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.order.R;
import com.vallarex.order.subscribe.SubscribeDetailActivity;
import com.vallarex.order.subscribe.net.SubscribeListLoader;
import com.vallarex.order.subscribe.net.data.OrderSubscribeListData;
import com.vallarex.standarduibase.view.StandardUIBaseEmptyView;
import com.vallarex.standarduibase.view.StandardUICommonLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 按类型展示预约服务单列表
 */
public class SubscribeChildFragment extends BaseSubScribeFragment {
    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private StandardUIBaseEmptyView emptyView;
    private StandardUICommonLoadingView loadingView;
    private SubscribeListAdapter adapter;
    /**
     * Handed to the adapter in setupViews and refilled in place by fetchList's callback rather
     * than replaced. The click handlers read rows from it by adapter position.
     */
    private ArrayList<OrderSubscribeListData> orders = new ArrayList<>();
    /**
     * Created on the first fetchList call and reused after that, so its callback is registered
     * only once.
     */
    private SubscribeListLoader loader;
    /**
     * Filter passed to the loader. It is the empty string when the "type" argument is absent, and
     * stays null if the fragment has no arguments bundle.
     */
    private String type;
    /**
     * It is 0 when no "orderId" argument was supplied.
     */
    private long orderId;

    /**
     * Needs the adapter created in setupViews. Child clicks are dispatched on the clicked view's
     * id, and each branch looks up its row in orders by the reported position.
     */
    private void bindListeners() {
        adapter.setOnItemClickListener(new SubscribeListAdapter.OnItemClickListener() {
        });

        adapter.setOnChildViewClickListener(new SubscribeListAdapter.OnChildViewClickListener() {
            @Override
            public void onChildViewClick(int position, int viewType) {
                // Opens the service detail through the provider. The string suborder id must parse
                // as a long; if it does not, the NumberFormatException is only logged and nothing
                // opens. The branch does nothing when no provider is registered or the fragment
                // has no context.
                if (viewType == R.id.shadowSubScribe) {//跳去拍摄服务单
                    OrderSubscribeListData orderSubscribeIndex = orders.get(position);
                    IServiceDetailProvider serviceProvider = ProviderManager.getProvider(IServiceDetailProvider.class);
                    if (serviceProvider != null) {
                        try {
                            if (getContext() != null && orderSubscribeIndex != null) {
                                long suborderId = Long.parseLong(orderSubscribeIndex.getSuborderId());
                                serviceProvider.lunchServiceDetail(getContext(), suborderId);
                            }
                        } catch (NumberFormatException e) {
                            Logger.log(e.toString());
                        }
                    }
                } else if (viewType == R.id.tvLookDetail) {//查看拍摄详情
                    // Passes the raw string id to the detail screen without parsing it, and is
                    // skipped when the fragment has no context.
                    OrderSubscribeListData orderSubscribeIndex = orders.get(position);
                    if (orderSubscribeIndex != null && getContext() != null) {
                        SubscribeDetailActivity.start(getContext(), orderSubscribeIndex.getSuborderId(),
                                false);
                    }
                } else if (viewType == R.id.shadowReceiver) {//打开服务单详情
                    // Inside an activity the detail screen is started for a result; otherwise the
                    // plain start path is taken with the same id.
                    OrderSubscribeListData orderSubscribeIndex = orders.get(position);
                    if (orderSubscribeIndex != null) {
                        if (getContext() instanceof Activity) {
                            SubscribeDetailActivity.startForResult((Activity) getContext(),
                                    orderSubscribeIndex.getSuborderId());
                        } else {
                            SubscribeDetailActivity.start((Activity) getContext(),
                                    orderSubscribeIndex.getSuborderId(), false);
                        }
                    }
                } else if (viewType == R.id.tvShare) {//分享
                    // An empty suborder id skips sharing. A non-empty id is parsed to a long and
                    // goes to the permission check, which continues to the share dialog only when
                    // the server allows it.
                    OrderSubscribeListData orderSubscribeIndex = orders.get(position);
                    if (orderSubscribeIndex != null) {
                        if (!TextUtils.isEmpty(orderSubscribeIndex.getSuborderId())) {
                            long suborderId = Long.parseLong(orderSubscribeIndex.getSuborderId());
                            checkShareEnabled(suborderId);
                        }
                    }
                }
            }
        });
    }

    /**
     * Must run after bindViews, because it uses the views found there.
     */
    private void setupViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // With no-more-data set and auto load-more off, pulling up never pages in more rows. A
        // pull-down refresh reruns fetchList and loads the whole list again.
        refreshLayout.setNoMoreData(true);

        refreshLayout.setEnableAutoLoadMore(false);
        adapter = new SubscribeListAdapter(orders);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener((com.scwang.smart.refresh.layout.listener.OnRefreshListener) refreshLayout -> {
            fetchList();
        });
        // Listeners are attached last because bindListeners needs the adapter created above.
        bindListeners();
    }

    /**
     * Runs on load failure. It shows the empty view with a retry hint, but leaves the list's
     * visibility and any earlier rows unchanged.
     */
    private void showDataError() {
        emptyView.setTip("数据异常，请刷新重试");
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Only sets the text; the caller makes the empty view visible.
     */
    private void showEmptyHint() {
        emptyView.setTip("暂无相关服务单");
    }

    /**
     * The base class calls this from onResume, so the list reloads each time the fragment resumes.
     */
    @Override
    public void loadData() {
        fetchList();
    }

    public void fetchList() {
        // The loading view is shown before the request, and both callbacks hide it again.
        loadingView.setVisibility(View.VISIBLE);

        // The first call creates the loader and its callback; refreshes and resumes after that
        // reuse both.
        if (loader == null) {
            loader = new SubscribeListLoader();
            loader.setCallback(new SubscribeListLoader.SubscribeListCallback() {
                @Override
                public void onSuccess(List<OrderSubscribeListData> datas) {
                    // The loading view is hidden before the activity check, so it clears even when
                    // the result is then dropped.
                    loadingView.setVisibility(View.GONE);
                    // A result that arrives after the host activity is gone or finishing is
                    // dropped, and orders and the refresh state stay as they were.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    refreshLayout.finishRefresh();
                    orders.clear();
                    // When StringUtils.isNotEmpty reports the result as empty, the list is hidden
                    // and the empty hint is shown. Otherwise the new rows replace the old ones and
                    // the adapter is notified.
                    if (!StringUtils.isNotEmpty(datas)) {
                        recyclerView.setVisibility(View.GONE);
                        showEmptyHint();
                        emptyView.setVisibility(View.VISIBLE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        orders.addAll(datas);
                        adapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFailure(String msg) {
                    refreshLayout.finishRefresh();
                    loadingView.setVisibility(View.GONE);
                    showDataError();
                }
            });
        }
        loader.load(orderId, type, true);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // These keys match the ones newInstance writes; the defaults are the empty string and
            // 0.
            type = getArguments().getString("type", "");
            orderId = getArguments().getLong("orderId", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.order_subscribe_child_fragment, container, false);
        // bindViews must come before setupViews, which reads the views it assigns.
        bindViews(root);
        setupViews();
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The adapter is released together with the view; the next onCreateView builds a new one.
        adapter.release();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The parameter holds the suborder id and hides the field orderId. The success object is cast
     * to Boolean: true continues to shareWithUser, false shows a share-failed toast, and a request
     * failure shows the returned message.
     */
    private void checkShareEnabled(final long orderId) {
        ShareCheckRequest shareRequest = new ShareCheckRequest();
        shareRequest.setCallback(new ShareCheckRequest.Callback() {
            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(getActivity(), msg);
            }

            @Override
            public void success(Object object) {
                Boolean result = (Boolean) object;
                if (result) { // 允许分享
                    shareWithUser(orderId);
                } else { // 禁止分享
                    ToastUtils.showToast(getActivity(), "服务单分享失败");
                }
            }
        });
        shareRequest.request(orderId);
    }

    private void bindViews(View root) {
        recyclerView = root.findViewById(R.id.recycle);
        refreshLayout = root.findViewById(R.id.smartRefresh);
        emptyView = root.findViewById(R.id.emptyView);
        loadingView = root.findViewById(R.id.commentLoading);
    }

    /**
     * 弹出分享浮层
     */
    private void showShareDialog(final String uid, final long suborder) {
        // Waits for the config to load, then opens the share dialog with the user's alias in the
        // message. The link is the config's brief share URL with scriptId and share=1 appended;
        // for suborder 123 that is the base URL plus "?scriptId=123&share=1".
        ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
            @Override
            public void onConfigLoaded(ConfigVO configVO) {
                IShareProvider shareProvider = ProviderManager.getProvider(IShareProvider.class);
                shareProvider.showShareNewDialog(getActivity(), "送您一条预约拍摄权益～", "“" + uid + "”送您一条预约拍摄权益，请尽快填写"
                        , configVO.getBriefShareUrl() + "?scriptId=" + suborder + "&share=1", null);
            }
        });
    }

    /**
     * 获取用户信息后调用分享
     */
    public void shareWithUser(final long suborderId) {
        // Loads the current user's info. A non-null user's alias goes to showShareDialog, a null
        // user ends the flow without feedback, and errors are shown as a toast.
        UserInfoPresenter request = new UserInfoPresenter();
        request.setCallback(new UserInfoPresenter.UserInfoCallback() {
            @Override
            public void onSuccess(UserVO userVO) {
                if (userVO != null) {
                    showShareDialog(userVO.getAlias(), suborderId);
                }
            }

            @Override
            public void onError(String msg) {
                ToastUtils.showToast(getActivity(), msg);
            }
        });
        request.loadUserInfo();
    }

    /**
     * Writes the "type" and "orderId" keys that onCreate reads back.
     */
    public static SubscribeChildFragment newInstance(String orderType, long orderId) {
        Bundle bundle = new Bundle();
        bundle.putString("type", orderType);
        bundle.putLong("orderId", orderId);
        SubscribeChildFragment fragment = new SubscribeChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
