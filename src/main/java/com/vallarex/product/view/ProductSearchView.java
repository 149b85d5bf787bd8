/*
 * Shows keyword search results in a pull-to-refresh list backed by ProductSearchPresenter. Callers
 * set the key with setSearchKey and then call loadProducts; a pull down runs a new search and a
 * pull up asks for the next page through the same method. A single listener, created together with
 * the presenter on first use, turns replies into list contents: the first page replaces the list,
 * later pages are appended, and errors end both pull indicators and show an error message in the
 * empty view. productList is the same ArrayList the adapter was built with, so changing it and
 * notifying the adapter updates the screen.
 */
package com.vallarex.product.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.config.AppDefaults;
import com.vallarex.businessbase.views.CommonLoading;
import com.vallarex.businessbase.views.EBaseEmptyView;
import com.vallarex.product.R;
import com.vallarex.product.adapter.ProductAdapter;
import com.vallarex.product.presenter.ProductSearchPresenter;
import com.vallarex.product.net.data.ProductData;
import com.vallarex.product.net.data.ProductListData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ProductSearchView extends LinearLayout {

    private SmartRefreshLayout refreshLayout;
    private ProductAdapter adapter;
    private RecyclerView recyclerView;
    private CommonLoading loadingView;
    private List<ProductData> productList = new ArrayList<>();
    private String searchKey;
    private EBaseEmptyView emptyView;
    private ProductSearchPresenter presenter;

    public ProductSearchView(Context context) {
        this(context, null);
    }

    public ProductSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void showDataError() {
        emptyView.showEmpty("数据异常，请刷新重试");
        emptyView.setVisibility(View.VISIBLE);
    }

    private void initView(Context context) {
        final View rootView =
                LayoutInflater.from(context).inflate(R.layout.product_search_result_view, this);
        refreshLayout = rootView.findViewById(R.id.smartRefresh);
        emptyView = rootView.findViewById(R.id.emptyView);
        recyclerView = rootView.findViewById(R.id.recycleSearch);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        loadingView = rootView.findViewById(R.id.commonLoading);
        // The cast holds because productList was created as an ArrayList, and the adapter receives
        // this very list, which setData and onFirstPageLoaded change later.
        adapter = new ProductAdapter((ArrayList<ProductData>) productList);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                loadProducts(true, true);
            }
        });
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) (refreshLayout) -> {
            loadProducts(false, true);
        });
        // Load-more runs only when the user pulls up, not automatically at the end of the list.
        refreshLayout.setEnableAutoLoadMore(false);
    }

    private void showEmptyHint() {
        emptyView.showEmpty("暂无相关结果");
    }

    /**
     * Appends rather than replaces; onFirstPageLoaded clears the list first when a new search's
     * first page arrives.
     */
    private void setData(List<ProductData> result) {
        productList.addAll(result);
        adapter.notifyDataSetChanged();
    }

    public void loadProducts(boolean isNewSearch, boolean isRefresh) {
        // With a blank keyword, a toast is shown and any pull indicator is ended: no request is
        // sent and no list state changes.
        if (StringUtils.isBlank(searchKey)) {
            ToastUtils.showToast(getContext().getApplicationContext(), "请输入搜索关键字");
            refreshLayout.finishRefresh();
            refreshLayout.finishLoadMore();
            return;
        }
        // Pull gestures have their own indicator, so the full loading view is shown only for calls
        // made with isRefresh false.
        if (!isRefresh) {
            loadingView.setVisibility(VISIBLE);
        }
        // Created once; the presenter and its listener are then kept for every later search from
        // this view.
        if (presenter == null) {
            presenter = new ProductSearchPresenter();
            presenter.setResultListener(new ProductSearchPresenter.ResultListener() {
                @Override
                public void onFirstPageLoaded(ProductListData result) {
                    loadingView.setVisibility(GONE);
                    refreshLayout.finishRefresh();
                    // Load-more is enabled again and the no-more-data mark is cleared, since an
                    // earlier search may have reached its end.
                    refreshLayout.setEnableLoadMore(true);
                    refreshLayout.setNoMoreData(false);
                    productList.clear();
                    if (StringUtils.isNotEmpty(result.getList())) {
                        recyclerView.setVisibility(VISIBLE);
                        emptyView.setVisibility(GONE);
                        setData(result.getList());
                        // The 10 matches the page size the presenter requests. Example: total 25
                        // on page 2 gives 25 > 20, so more pages remain; on page 3, 25 > 30 fails
                        // and load-more is closed.
                        if (result.getTotal() > result.getPageNum() * 10) {
                            //仍有更多数据
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        recyclerView.setVisibility(GONE);
                        // showEmptyHint only sets the text; the next line makes the empty view
                        // visible.
                        showEmptyHint();
                        emptyView.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onMoreLoaded(ProductListData result) {
                    if (StringUtils.isNotEmpty(result.getList())) {
                        setData(result.getList());
                        if (result.getTotal() > result.getPageNum() * 10) {
                            //仍有更多数据
                            refreshLayout.finishLoadMore();
                        } else {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        }
                    } else {
                        // An empty later page also ends paging.
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    }
                }

                @Override
                public void onError(String msg) {
                    // Both indicators are ended because the failed call may have been a refresh or
                    // a load-more; the list already shown is kept.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    loadingView.setVisibility(GONE);
                    showDataError();
                }
            });
        }
        if (isNewSearch) {
            // AppDefaults.defaultValue is passed as the city code.
            presenter.startSearch(searchKey, AppDefaults.defaultValue);
        } else {
            presenter.loadNextPage();
        }
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }
}
