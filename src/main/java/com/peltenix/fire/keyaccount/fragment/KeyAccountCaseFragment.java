/*
 * Shows a paged, pull-to-refresh list of case videos for one benefit, headed by the keyword passed
 * in. newInstance packs the keyword and benefitId into arguments, and onCreate reads them back.
 * onCreateView binds the views and wires the adapter, the refresh listeners and the
 * CaseListPresenter callback. loadCases creates the presenter on first use and requests the first
 * or next page; the callback then clears or extends the shared products list and updates the
 * footer and empty view. The player registered under "videoView" in VideoViewManager is paused in
 * onPause and released and removed in onDestroyView.
 */
package com.peltenix.fire.keyaccount.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.peltenix.fire.R;
import com.peltenix.fire.cases.presenter.CaseListPresenter;
import com.peltenix.fire.keyaccount.view.KeyAccountBaseEmptyView;
import com.peltenix.fire.shop.BaseOrderFragment;
import com.peltenix.fire.work.view.RecycleViewPosition;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.product.net.data.ProductData;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.vallarex.product.adapter.CaseVideoAdapter;
import com.vallarex.product.net.data.ProductListData;
import com.vallarex.standarduibase.view.StandardUICommonLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class KeyAccountCaseFragment extends BaseOrderFragment {
    private TextView keyTextView;
    private RecycleViewPosition recycleView;
    private SmartRefreshLayout refreshLayout;
    private CaseVideoAdapter adapter;
    /**
     * The adapter is built on this same list object and never gets a new one. So every change must
     * mutate this list in place and then notify the adapter. The cast in initViews also relies on
     * it staying an ArrayList.
     */
    private List<ProductData> products = new ArrayList<>();
    /**
     * Default used when there are no arguments. If arguments exist without the key, getString
     * yields null, and the heading then prints "null" inside the quotes.
     */
    private String keyWord = "";
    /**
     * Records the mode of the latest loadCases call. onLoadFailed reads it to choose between the
     * empty view and a toast.
     */
    private boolean isRefresh;
    private long benefitId;
    private KeyAccountBaseEmptyView emptyView;
    private CaseListPresenter presenter;
    private StandardUICommonLoadingView loadingView;
    private CaseListPresenter.CaseListCallback listener;

    @Override
    public void loadData() {
        // Loads the first page non-silently, so the loading view appears.
        loadCases(true , false);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built without newInstance. keyWord and
        // benefitId then keep their defaults, "" and 0.
        if(getArguments() != null){
            keyWord = getArguments().getString("keyWord");
            benefitId = getArguments().getLong("benefitId");
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.keyaccount_case_fragment, container, false);
        // Views must be bound before initViews, which dereferences them.
        bindViews(view);
        initViews();
        return view;
    }


    private void initViews() {
        // Example: keyword "abc" produces the heading “abc”的案例视频.
        keyTextView.setText(String.format("“%s”的案例视频", keyWord));
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        // With auto load-more off, the next page loads only when the user pulls up, through the
        // listener set below.
        refreshLayout.setEnableAutoLoadMore(false);

        adapter = new CaseVideoAdapter((ArrayList<ProductData>) products);
        adapter.setBenefitId(benefitId);
        recycleView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() { //下拉刷新
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Refresh is silent: the refresh header is the progress indicator, so the full
                // loading view stays hidden.
                loadCases(true, true);
            }
        });

        // Pull-up loads the next page, also silently.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) layout -> loadCases(false, true));   //上拉加载更多
        listener = new CaseListPresenter.CaseListCallback() {
            @Override
            public void onFirstPageLoaded(ProductListData data, boolean isSilent) {
                loadingView.setVisibility(View.GONE);
                // UI updates are skipped once the activity is gone or finishing, because a
                // response can arrive after the user has left.
                if (getActivity() != null && !getActivity().isFinishing()) {
                    refreshLayout.finishRefresh();
                    // Re-enable load-more and clear a no-more-data state left by an earlier last
                    // page. Then drop the old items, so the first page replaces the list rather
                    // than extending it.
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setNoMoreData(false);
                    products.clear();
                    if (StringUtils.isNotEmpty(data.getList())) {
                        setContentVisible(true);
                        appendProducts(data.getList());
                    } else {
                        // An empty first page shows the empty view and puts the footer into its
                        // end state.
                        setContentVisible(false);
                        refreshLayout.finishLoadMoreWithNoMoreData();//显示"没有更多数据"
                    }
                }
            }

            @Override
            public void onNextPageLoaded(ProductListData data, boolean isSilent) {
                if (getActivity() != null && !getActivity().isFinishing()) {
                    // A non-empty page is appended and the footer is reset for the next pull. An
                    // empty page ends paging with the no-more-data footer.
                    if (StringUtils.isNotEmpty(data.getList())) {
                        appendProducts(data.getList());
                        refreshLayout.finishLoadMore();
                    } else {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }
            }

            @Override
            public void onLoadFailed(String errorMsg) {
                // Both finish calls run whichever load failed, so any active indicator stops.
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                loadingView.setVisibility(View.GONE);
                // isRefresh comes from the last loadCases call. A failed first page empties the
                // screen, while a failed next page keeps the shown items and only shows a toast.
                if (isRefresh) {
                    setContentVisible(false);
                } else {
                    ToastUtils.showToast(BaseApplication.getInstance(), "数据异常，请刷新重试");
                }
            }
        };

    }


    @Override
    public void onDestroyView() {
        // presenter is null if no load was ever started.
        if (presenter != null) {
            presenter.destroy();
        }
        // Release the shared player before removing its registry entry, so the removed instance
        // does not keep playing or hold its resources.
        if (VideoViewManager.instance().get("videoView") != null) {
            VideoViewManager.instance().get("videoView").release();
        }
        listener = null;
        VideoViewManager.instance().remove("videoView");
        super.onDestroyView();

    }

    @Override
    public void onPause() {
        super.onPause();
        // Only pauses here; the release happens in onDestroyView.
        if (VideoViewManager.instance().get("videoView") != null) {
            VideoViewManager.instance().get("videoView").pause();
        }
    }

    private void bindViews(View view) {
        keyTextView = view.findViewById(R.id.selectKey);
        recycleView = view.findViewById(R.id.recycle);
        refreshLayout = view.findViewById(R.id.smartRefresh);
        emptyView = view.findViewById(R.id.emptyView);
        loadingView = view.findViewById(R.id.commentLoading);
    }

    private void setContentVisible(boolean visible) {
        if (visible) {
            recycleView.setVisibility(View.VISIBLE);
            keyTextView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            recycleView.setVisibility(View.GONE);
            keyTextView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyTip("暂无相关案例视频", false);
        }
    }

    private void appendProducts(List<ProductData> list) {
        // notifyDataSetChanged redraws the whole list after the in-place append.
        products.addAll(list);
        adapter.notifyDataSetChanged();
    }

    /**
     * Must run after onCreateView, because it touches loadingView and hands listener to a newly
     * created presenter. A presenter created before initViews would get a null callback and keep
     * it, since the presenter is built only once.
     */
    public void loadCases(boolean isRefresh, boolean isSilent) {
        this.isRefresh = isRefresh;
        if (!isSilent) {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (presenter == null) {
            presenter = new CaseListPresenter();
            presenter.setCallback(listener);
        }
        if (isRefresh) {
            // Only the first-page request passes benefitId, so a first-page load must come before
            // any next-page load.
            presenter.loadFirstPage(benefitId, true);
        } else {
            presenter.loadNextPage(true);
        }
    }

    /**
     * benefitId is a boxed Long that putLong unboxes, so passing null throws a
     * NullPointerException.
     */
    public static KeyAccountCaseFragment newInstance(String s , Long benefitId){
        Bundle bundle = new Bundle();
        bundle.putString("keyWord" , s);
        bundle.putLong("benefitId" , benefitId);
        KeyAccountCaseFragment fragment = new KeyAccountCaseFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
