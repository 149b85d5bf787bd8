/*
 * Shows the home-tab case list as one scrolling product list filtered by a row of category tabs.
 * Loading runs in two stages. First, loadCategories fetches the tabs for the stored city code and
 * prepends a recommend tab. Then selecting a tab calls loadProducts(true, false), which reloads
 * the first page through ProductListPresenter, while the footer's load-more calls
 * loadProducts(false, true) for the next page. products is the list given to productAdapter:
 * showFirstPage clears and refills it, and appendPage adds to it. onContentAdded must run before
 * any loading, because it binds the views and creates the adapter that the callbacks use.
 */
package com.peltenix.fire.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.peltenix.fire.BaseHomeFragment;
import com.peltenix.fire.R;
import com.peltenix.fire.shop.net.ProductListPresenter;
import com.peltenix.fire.shop.view.ShopTabLayout;
import com.peltenix.fire.work.net.data.ProductTabData;
import com.peltenix.fire.work.producttab.ProductTabPresenter;
import com.peltenix.fire.work.view.RecycleViewPosition;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.SpUtils;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.views.CommonLoading;
import com.vallarex.businessbase.views.EBaseEmptyView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.vallarex.product.ProductSearchActivity;
import com.vallarex.product.adapter.ProductAdapter;
import com.vallarex.product.net.data.ProductData;
import com.vallarex.product.net.data.ProductListData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class ShopFragment extends BaseHomeFragment implements View.OnClickListener {


    private ShopTabLayout tabLayout;
    private SmartRefreshLayout refreshLayout;
    private RecycleViewPosition recycleView;
    private ProductTabPresenter categoryRequest;

    /**
     * Category tabs in display order. After any successful loadCategories, index 0 holds the
     * inserted recommend tab; selectedTab indexes into this list.
     */
    private List<ProductTabData> tabs = new ArrayList<>(10);
    /**
     * Backing list handed to productAdapter. It must stay an ArrayList, because initRefresh casts
     * it for the adapter constructor.
     */
    private List<ProductData> products = new ArrayList<>();
    private String cityCode;
    private ProductAdapter productAdapter;
    private CommonLoading loadingView;
    private ProductListPresenter shopRequest;
    /**
     * Index into tabs of the chosen tab. 0 means the recommend tab, which also turns on the
     * recommend flag in loadProducts.
     */
    private int selectedTab;
    private EBaseEmptyView emptyView;
    private RelativeLayout topLayout;
    private LinearLayout searchLayout;

    /**
     * Adds a page to products and redraws the whole list. For a fresh first page, the caller
     * clears products first.
     */
    private void appendProducts(List<ProductData> dtos) {
        products.addAll(dtos);
        productAdapter.notifyDataSetChanged();
    }


    /**
     * The presenter and its callback are created once and reused. cityCode is reread from SpUtils
     * on every call, so a refresh picks up a changed city.
     */
    private void loadCategories() {

        if (categoryRequest == null) {
            categoryRequest = new ProductTabPresenter();
            categoryRequest.setCallback(new ProductTabPresenter.ProductTabCallback() {
                @Override
                public void onSuccess(List<ProductTabData> data) {

                    // A null result is treated as an empty list, so the recommend tab is still
                    // added and tabs never becomes null.
                    if (data == null) {
                        data = new ArrayList<>();
                    }

                    ProductTabData videoCaseCategoryDtoListBean = new ProductTabData();
                    videoCaseCategoryDtoListBean.setVideoCaseCategoryName("推荐");
                    videoCaseCategoryDtoListBean.setVideoCaseCategoryId(0);
                    // Example: a server list [A(id 5, subs x, y), B(id 7, no subs)] becomes [推荐(id
                    // 0), A(subs 全部 with parent 5, x, y), B].
                    data.add(0, videoCaseCategoryDtoListBean);
                    //在子类型列表里面增加一个全部选项
                    for (int i=1;i<data.size();i++) {
                        ProductTabData productTabData = data.get(i);
                        if (productTabData != null) {
                            List<ProductTabData.VideoCaseCategoryDtoListBean> videoCaseCategoryDtoList = productTabData.getVideoCaseCategoryDtoList();
                            if (StringUtils.isNotEmpty(videoCaseCategoryDtoList)) {
                                //添加全部选项
                                ProductTabData.VideoCaseCategoryDtoListBean videoCaseCategoryDto = new ProductTabData.VideoCaseCategoryDtoListBean();
                                videoCaseCategoryDto.setVideoCaseCategoryName("全部");
                                videoCaseCategoryDto.setParentCategoryId(productTabData.getVideoCaseCategoryId());
                                videoCaseCategoryDtoList.add(0, videoCaseCategoryDto);
                            }
                        }
                    }
                    // This method requests no products itself. The product list is loaded through
                    // the tab layout's onIndexSelected callback.
                    tabs = data;
                    tabLayout.setTabData(tabs);
                }

                @Override
                public void onError(String msg) {
                    // Only the refresh animation is stopped on failure; the previous tabs and
                    // products stay as they were.
                    refreshLayout.finishRefresh();
                }
            });
        }

        cityCode = SpUtils.getString("cityCode", "");
        categoryRequest.loadProductTabs(cityCode);
    }

    private void initRefresh() {
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        // With auto load-more off, the next page is fetched only when the footer's load-more
        // listener fires.
        refreshLayout.setEnableAutoLoadMore(false);
        recycleView.setLayoutManager(new LinearLayoutManager(getContext()));
        productAdapter = new ProductAdapter((ArrayList<ProductData>) products);
        recycleView.setAdapter(productAdapter);

        //绑定下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Pull-to-refresh reloads the category tabs, not the product list.
                loadCategories();
            }
        });
        //绑定加载更多
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> {
            if (tabs != null) {
                // isRefresh true keeps the full-screen loading view hidden, because the footer
                // already shows progress.
                loadProducts(false, true);
            }
        });

        tabLayout.setViewCallback(new ShopTabLayout.ShopTabSelectCallback() {
            @Override
            public void onIndexSelected(int position) {
                selectedTab = position;
                // A tab tap reloads the first page and shows the full-screen loading view.
                loadProducts(true, false);
            }
        });
    }

    //请求出错显示
    private void showError() {
        // Unlike showEmpty, this also makes the empty view visible.
        emptyView.showEmpty("数据异常，请刷新重试");
        emptyView.setVisibility(View.VISIBLE);
    }


    //无数据显示
    private void showEmpty() {
        // Only sets the message; the caller makes emptyView visible.
        emptyView.showEmpty("暂无相关案例");
    }

    @Override
    protected void onContentAdded(View contentView) {
        super.onContentAdded(contentView);
        tabLayout = contentView.findViewById(R.id.tabLayout);
        topLayout = contentView.findViewById(R.id.lineTop);
        refreshLayout = contentView.findViewById(R.id.smartRefresh);
        emptyView = contentView.findViewById(R.id.emptyView);
        loadingView = contentView.findViewById(R.id.commentLoading);
        recycleView = contentView.findViewById(R.id.recycle);
        searchLayout = contentView.findViewById(R.id.lineSearch);

        searchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                if (getActivity() != null) {
                    ProductSearchActivity.start(getActivity());
                }
            }
        });

        if (getContext() != null) {
            // Pads the top bar by the status bar height so it sits below the status bar. This is
            // skipped when no context is attached.
            topLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        }
        // initRefresh needs the views found above, so it must come last.
        initRefresh();
    }


    /**
     * useCategory true reloads the first page of the selected tab, and false asks for the next
     * page of the current listing. isRefresh false shows the full-screen loading view, which
     * showFirstPage and showError hide again.
     */
    public void loadProducts(boolean useCategory, boolean isRefresh) {

        if (!isRefresh) {
            loadingView.setVisibility(View.VISIBLE);
        }

        // The presenter and its callback are created on the first call and reused for every later
        // load.
        if (shopRequest == null) {
            shopRequest = new ProductListPresenter();
            shopRequest.setCallback(new ProductListPresenter.ProductListCallback() {
                @Override
                public void showFirstPage(ProductListData data, boolean hasMore) {
                    // The loading view is hidden before the activity check, so it is cleared even
                    // when the rest of the method is skipped.
                    loadingView.setVisibility(View.GONE);
                    //返回数据时可能已经不在当前Activity
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                    refreshLayout.finishRefresh();
                    refreshLayout.setEnableLoadMore(true);
                    // Clears any no-more-data state left from the previous tab, so load-more works
                    // again for the new one.
                    refreshLayout.setNoMoreData(false);
                    refreshLayout.resetNoMoreData();
                    // Clearing before the empty check means an empty first page leaves none of the
                    // previous tab's products behind.
                    products.clear();
                    if (StringUtils.isNotEmpty(data.getList())) {
                        recycleView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        appendProducts(data.getList());
                        //直接滚到第一条展示
                        recycleView.scrollToPosition(0);
                    } else {
                        recycleView.setVisibility(View.GONE);
                        showEmpty();
                        emptyView.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void showError(String msg) {
                    // First-page and next-page failures both end the refresh and load-more
                    // animations and show the error view through the outer showError.
                    refreshLayout.finishRefresh();
                    refreshLayout.finishLoadMore();
                    loadingView.setVisibility(View.GONE);
                    ShopFragment.this.showError();
                }

                @Override
                public void appendPage(ProductListData data, boolean hasMore) {

                    //加载更多的时候返回数据 可能已经不在当前Activity
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }

                    //没有更多数据可加载
                    if (!StringUtils.isNotEmpty(data.getList())) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                        return;
                    }
                    refreshLayout.finishLoadMore();
                    emptyView.setVisibility(View.GONE);
                    appendProducts(data.getList());
                }
            });
        }

        // If no tabs are loaded yet, a category reload does nothing. selectedTab must also be
        // below tabs.size().
        if (useCategory) {
            //分类不为空
            if (StringUtils.isNotEmpty(tabs)) {
                //选中对应的分类
                ProductTabData productTabData = tabs.get(selectedTab);
                if (productTabData != null) {
                    // The sub-category id is always 0 here, and the recommend flag is set only for
                    // tab 0. For example, selecting tab 1 with id 5 calls reload(5, 0, cityCode,
                    // false).
                    shopRequest.reload(productTabData.getVideoCaseCategoryId(), 0, cityCode, selectedTab == 0);
                }
            }
        } else {
            // The next page keeps the recommend flag of the selected tab.
            shopRequest.loadNextPage(selectedTab == 0);
        }
    }


    @Override
    public View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.store_shop_fragment, null, false);
    }


    @Override
    public String getTitleText() {
        return "案例集";
    }

    @Override
    public int getPlaceholderId() {
        return R.drawable.home_tab_shop_selector;
    }

    @Override
    public void onTabShow() {
        super.onTabShow();
    }

    @Override
    public void onFirstResume() {
        super.onFirstResume();
        // Categories are requested on first resume only when a city code has been stored.
        cityCode = SpUtils.getString("cityCode", "");
        if (StringUtils.isNotBlank(cityCode)) {
            loadCategories();
        }
    }

    @Override
    public void onTabHide() {

    }

    @Override
    public void refreshData() {
        // Reloads from the category list, rereading the stored city code.
        loadCategories();
    }

    @Override
    public void onDestroyView() {
        // Stops pending product requests and releases the shared player registered as videoView
        // before the view goes away.
        if (shopRequest != null) {
            shopRequest.cancelAll();
        }
        //播放器释放
        if (VideoViewManager.instance().get("videoView") != null) {
            VideoViewManager.instance().get("videoView").release();

        }
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses the shared player, if one is registered, when the fragment leaves the foreground.
        if (VideoViewManager.instance().get("videoView") != null) {
            VideoViewManager.instance().get("videoView").pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // The light status bar is reapplied on every resume, not only once.
            StatusBarUtils.setLightStatusBar(getActivity(), true, false);
        }
    }
}
