/*
 * Shows a pull-to-refresh, paged list of goods for the keyword and benefit id passed in through
 * newInstance. onCreate reads the arguments and onCreateView binds the views. setupViews builds
 * the adapter on the shared goodsList and creates goodsCallback. loadGoods lazily creates one
 * GoodsRequest and hands it whatever goodsCallback holds at that moment, so setupViews must run
 * before the first load. The callback clears goodsList on refresh and appends to it on load more,
 * and a video player registered under the tag "videoView" is paused in onPause and released in
 * onDestroyView.
 */
package com.peltenix.fire.keyaccount.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.fire.R;
import com.peltenix.fire.business.adapter.GoodsAdapter;
import com.peltenix.fire.business.request.GoodsRequest;
import com.peltenix.fire.keyaccount.beans.GoodsData;
import com.peltenix.fire.keyaccount.beans.GoodsInfo;
import com.peltenix.fire.keyaccount.view.KeyAccountBaseEmptyView;
import com.peltenix.fire.shop.BaseOrderFragment;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.vallarex.standarduibase.view.StandardUICommonLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：商品列表页
 */
public class KeyAccountGoodsFragment extends BaseOrderFragment {

    private TextView selectKeyText;
    private KeyAccountBaseEmptyView emptyView;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView goodsRecycler;
    private GoodsAdapter goodsAdapter;

    /**
     * The adapter holds this same list, so it is only cleared and appended to, never reassigned;
     * each change is followed by notifyDataSetChanged.
     */
    private List<GoodsInfo> goodsList = new ArrayList<>();
    private StandardUICommonLoadingView loadingView;
    /**
     * Records the kind of the latest request so onFailure can choose between the empty view for a
     * first page and a toast for a later page.
     */
    private boolean isFirstPage;
    private GoodsRequest goodsRequest;
    private GoodsRequest.GoodsCallback goodsCallback;
    private String keyWord = "";
    private long benefitId;

    /**
     * benefitId is unboxed for putLong, so passing a null Long throws NullPointerException here.
     */
    public static KeyAccountGoodsFragment newInstance(String keyWord, Long benefitId) {
        Bundle args = new Bundle();
        args.putString("keyWord", keyWord);
        args.putLong("benefitId", benefitId);
        KeyAccountGoodsFragment fragment = new KeyAccountGoodsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void loadData() {
        // Loads the first page with the centre loading view shown, because isLoadMore is false.
        loadGoods(true, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The keys must match those written in newInstance; without arguments keyWord stays ""
            // and benefitId stays 0.
            keyWord = getArguments().getString("keyWord");
            benefitId = getArguments().getLong("benefitId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.keyaccount_goods_fragment, container, false);
        bindViews(rootView);
        setupViews();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Cancels any outstanding request before the views it updates are torn down.
        if (goodsRequest != null) {
            goodsRequest.cancel();
        }
        // The player is looked up by the shared tag, released, and then removed from the manager
        // under the same tag.
        if (VideoViewManager.instance().get("videoView") != null) {
            VideoViewManager.instance().get("videoView").release();
        }
        goodsCallback = null;
        VideoViewManager.instance().remove("videoView");
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (VideoViewManager.instance().get("videoView") != null) {
            VideoViewManager.instance().get("videoView").pause();
        }
    }

    protected void bindViews(View rootView) {
        selectKeyText = rootView.findViewById(R.id.selectKey);
        emptyView = rootView.findViewById(R.id.emptyView);
        refreshLayout = rootView.findViewById(R.id.smartRefresh);
        goodsRecycler = rootView.findViewById(R.id.goodsRecyclerView);
        loadingView = rootView.findViewById(R.id.commentLoading);
    }

    /**
     * true shows the list and its header and hides the empty view; false does the reverse and sets
     * the empty tip.
     */
    private void showContent(boolean data) {
        if (data) {
            goodsRecycler.setVisibility(View.VISIBLE);
            selectKeyText.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        } else {
            goodsRecycler.setVisibility(View.GONE);
            selectKeyText.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyView.setEmptyTip("暂无可选商品，如需使用，请联系客服处理", true);
        }
    }

    private void setupViews() {
        // For example, keyWord "tea" gives the header “tea”的可选商品.
        selectKeyText.setText(String.format("“%s”的可选商品", keyWord));

        goodsRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
        goodsAdapter = new GoodsAdapter(goodsList, 0);
        goodsAdapter.setBenefitId(benefitId);
        goodsRecycler.setAdapter(goodsAdapter);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Load more is allowed even when the list does not fill the screen, and auto load is off,
        // so the next page is fetched only when the user pulls up.
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        refreshLayout.setEnableAutoLoadMore(false);
        // A pull refresh reloads the first page without the centre loading view, because the
        // refresh header already shows progress.
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout -> loadGoods(true, true));
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            loadGoods(false, true);
        });

        goodsCallback = new GoodsRequest.GoodsCallback() {
            @Override
            public void onLoadMoreSuccess(GoodsData data, boolean append) {
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // An empty page keeps the list visible if earlier pages had items, and otherwise
                // shows the empty view.
                if (!StringUtils.isNotEmpty(data.getList())) {
                    showContent(!goodsList.isEmpty());
                } else {
                    showContent(true);
                    appendGoods(data.getList());
                }
                // Every successful load more marks the footer as having no more data; only a
                // refresh clears that state again.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefreshSuccess(GoodsData data, boolean append) {
                // The loading view is hidden before the activity check, so it goes away even when
                // the rest of the update is skipped.
                loadingView.setVisibility(View.GONE);
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                refreshLayout.finishRefresh();
                // Re-enables loading and clears the no-more-data state left by an earlier load
                // more, then empties the list so the refresh replaces the old items instead of
                // adding to them.
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                goodsList.clear();
                if (!StringUtils.isNotEmpty(data.getList())) {
                    showContent(false);
                } else {
                    showContent(true);
                    appendGoods(data.getList());
                }
                refreshLayout.finishLoadMore();
            }

            @Override
            public void onFailure(String errMsg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                loadingView.setVisibility(View.GONE);
                // A failed first page shows the empty view; a failed later page keeps the items
                // already shown and only shows a toast.
                if (isFirstPage) {
                    showContent(false);
                } else {
                    ToastUtils.showToast(BaseApplication.getInstance(), "数据异常，请刷新重试");
                }
            }
        };
    }

    /**
     * The parameter shadows the field, so this.goodsList is the adapter's list and the parameter
     * is the new page.
     */
    private void appendGoods(List<GoodsInfo> goodsList) {
        this.goodsList.addAll(goodsList);
        goodsAdapter.notifyDataSetChanged();
    }

    public void loadGoods(boolean isFirst, boolean isLoadMore) {
        // Set before the request is sent, so the callbacks see the kind of this request.
        this.isFirstPage = isFirst;
        // Only the initial load shows the centre loading view; refresh and load more rely on the
        // layout's own header and footer.
        if (!isLoadMore) {
            loadingView.setVisibility(View.VISIBLE);
        }
        // The request is created once and keeps the callback it is given here, so goodsCallback
        // must already be set.
        if (goodsRequest == null) {
            goodsRequest = new GoodsRequest();
            goodsRequest.setCallback(goodsCallback);
        }
        if (isFirstPage) {
            goodsRequest.requestFirstPage(benefitId, true);
        } else {
            goodsRequest.requestNextPage(true);
        }
    }
}
