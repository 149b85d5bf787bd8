/*
 * Shows one category's case products in a pull-to-refresh list, with optional sub-category tabs
 * above it. newInstance packs the category id, city code, recommend flag and sub-tab list into
 * arguments, and onCreate reads them back. onCreateView then binds the views and builds the
 * adapter and listCallback. The first resume, through BaseOrderFragment, calls loadData, which
 * reloads the first page. Tab taps and pull-to-refresh reload that page again, and load-more
 * fetches the next page, all through the same ProductListPresenter. productList is the list given
 * to the adapter: showFirstPage clears and refills it, and appendPage adds to it.
 */
package com.peltenix.fire.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.peltenix.fire.R;
import com.peltenix.fire.shop.net.ProductListPresenter;
import com.peltenix.fire.shop.view.SubTabLayout;
import com.peltenix.fire.work.net.data.ProductTabData;
import com.peltenix.fire.work.view.RecycleViewPosition;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.views.CommonLoading;
import com.vallarex.businessbase.views.EBaseEmptyView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.vallarex.product.adapter.ProductAdapter;
import com.vallarex.product.net.data.ProductData;
import com.vallarex.product.net.data.ProductListData;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

// 案例子页面
public class ShopChildFragment extends BaseOrderFragment {

    private RecycleViewPosition recyclerView;
    private SmartRefreshLayout refreshLayout;
    private EBaseEmptyView emptyView;
    private ProductListPresenter request;
    private CommonLoading loadingView;
    private ProductAdapter adapter;
    private SubTabLayout subTabLayout;

    //父分类id
    private long type;
    //子分类标签
    private List<ProductTabData.VideoCaseCategoryDtoListBean> subTabs = new ArrayList<>();
    /**
     * City code passed to reload; when the page is built by ShopPagerAdapter, it comes from
     * AppDefaults.defaultValue.
     */
    private String cityCode;
    /**
     * Must stay an ArrayList, because setupViews casts it for the ProductAdapter constructor.
     */
    private List<ProductData> productList = new ArrayList<>();
    /**
     * Index into subTabs. It is only read when subTabs is non-empty, and it must stay below that
     * list's size.
     */
    private int selectedTab;
    /**
     * Records whether the last request was a first-page reload, so showError can choose between
     * the error view and a toast.
     */
    private boolean useCategory;
    /**
     * Created in setupViews and attached to the presenter when loadProducts first creates it.
     */
    private ProductListPresenter.ProductListCallback listCallback;
    /**
     * Passed to both reload and loadNextPage; true for the pager's first (recommend) page.
     */
    private boolean isRecommend;

    /**
     * Fragment arguments are kept when the system re-creates the fragment, so all inputs travel in
     * the Bundle; onCreate reads back the same keys.
     */
    public static ShopChildFragment newInstance(long type, String cityCode, boolean isRecommend, ArrayList<ProductTabData.VideoCaseCategoryDtoListBean> listSubTab) {
        Bundle args = new Bundle();
        args.putLong("type", type);
        args.putString("cityCode", cityCode);
        args.putBoolean("isRecommend", isRecommend);
        args.putSerializable("listSubTab", listSubTab);
        ShopChildFragment fragment = new ShopChildFragment();
        fragment.setArguments(args);
        return fragment;
    }


    private void initViews(View parent) {
        recyclerView = (RecycleViewPosition) parent.findViewById(R.id.recycle);
        refreshLayout = (SmartRefreshLayout) parent.findViewById(R.id.smartRefresh);
        emptyView = (EBaseEmptyView) parent.findViewById(R.id.emptyView);
        subTabLayout = parent.findViewById(R.id.tabLayout);
        loadingView = (CommonLoading) parent.findViewById(R.id.commentLoading);

    }

    /**
     * Redraws the whole list after adding. For a new first page, showFirstPage clears productList
     * before calling this.
     */
    private void appendProducts(List<ProductData> dtos) {
        productList.addAll(dtos);
        adapter.notifyDataSetChanged();
    }

    /**
     * Must run after initViews. It creates adapter and listCallback, which loadProducts depends
     * on, so loading cannot start before the view exists.
     */
    private void setupViews() {
        subTabLayout.setTabData(subTabs);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        refreshLayout.setEnableFooterFollowWhenNoMoreData(true);
        adapter = new ProductAdapter((ArrayList<ProductData>) productList);
        recyclerView.setAdapter(adapter);

        subTabLayout.setViewCallback(new SubTabLayout.SubTabSelectCallback() {
            @Override
            public void onIndexSelected(int position) {
                // Remembers the sub-tab so the reload below can read its ids.
                selectedTab = position;
                loadProducts(true, false);
            }
        });
        //绑定下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Reloads the first page of the current sub-tab without the full-screen loading
                // view.
                loadProducts(true, true);
            }
        });
        //绑定加载更多
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> loadProducts(false, true));

        listCallback = new ProductListPresenter.ProductListCallback() {
            @Override
            public void showFirstPage(ProductListData data, boolean hasMore) {
                loadingView.setVisibility(View.GONE);
                //返回数据时可能已经不在当前Activity
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Ends the pull animation and clears any no-more-data state left by an earlier
                // listing, so load-more works again.
                refreshLayout.finishRefresh();
                refreshLayout.setEnableLoadMore(true);
                refreshLayout.setNoMoreData(false);
                refreshLayout.resetNoMoreData();
                //绑定第一页的时候清空一下数据
                productList.clear();
                //绑定数据
                if (StringUtils.isNotEmpty(data.getList())) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    appendProducts(data.getList());
                    //直接滚到第一条展示
                    recyclerView.scrollToPosition(0);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    showEmptyHint();
                    emptyView.setVisibility(View.VISIBLE);
                }
                //没有更多数据可加载
                if (!hasMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                }
            }

            @Override
            public void showError(String msg) {
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
                loadingView.setVisibility(View.GONE);

                // A failed first-page load hides the list and shows the error view. A failed next
                // page keeps the items already shown and only shows a toast.
                if (useCategory) {
                    recyclerView.setVisibility(View.GONE);
                    showErrorEmpty();
                } else {
                    ToastUtils.showToast(BaseApplication.getInstance(), "数据异常，请刷新重试");
                }
            }

            @Override
            public void appendPage(ProductListData data, boolean hasMore) {
                //加载更多的时候返回数据 可能已经不在当前Activity
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                // Appends before checking hasMore, so the last page is still shown.
                appendProducts(data.getList());
                //没有更多数据可加载
                if (!hasMore) {
                    refreshLayout.finishLoadMoreWithNoMoreData();
                    return;
                }
                refreshLayout.finishLoadMore();
            }
        };

    }

    //请求出错显示
    private void showErrorEmpty() {
        // Also makes the view visible, unlike showEmptyHint, whose caller does that.
        emptyView.showEmpty("数据异常，请刷新重试");
        emptyView.setVisibility(View.VISIBLE);
    }

    //无数据显示
    private void showEmptyHint() {
        emptyView.showEmpty("暂无相关案例");
    }

    /**
     * useCategory true asks reload for the first page of the current category, and false asks
     * loadNextPage. isRefresh false shows the full-screen loading view until showFirstPage or
     * showError hides it.
     */
    public void loadProducts(boolean useCategory, boolean isRefresh) {
        // Stored for showError, which runs later when the response arrives.
        this.useCategory = useCategory;
        if (!isRefresh) {
            loadingView.setVisibility(View.VISIBLE);
        }

        // The presenter is created lazily on the first load and reused for every later call.
        if (request == null) {
            request = new ProductListPresenter();
            request.setCallback(listCallback);
        }

        if (useCategory) {

            // Without sub-tabs, the parent id is this page's type and the sub id is 0; for
            // example, type 7 with no sub-tabs calls reload(7, 0, cityCode, isRecommend). With
            // sub-tabs, both ids come from the selected entry.
            long parentCategoryId = type;
            long videoCaseCategoryId = 0;
            //子类型不为空
            if (StringUtils.isNotEmpty(subTabs)) {
                //选中对应的子类型
                ProductTabData.VideoCaseCategoryDtoListBean listBean = subTabs.get(selectedTab);
                // A null entry keeps the fallback of the parent type and sub id 0.
                if (listBean != null) {
                    //如果选中了子类型
                    parentCategoryId = listBean.getParentCategoryId();
                    videoCaseCategoryId = listBean.getVideoCaseCategoryId();
                }
            }
            request.reload(parentCategoryId, videoCaseCategoryId, cityCode, isRecommend);
        } else {
            // Fetches the next page of whichever listing the last reload chose.
            request.loadNextPage(isRecommend);
        }
    }

    @Override
    public void loadData() {
        //首次进入时加载选中分类的数据
        loadProducts(true, false);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, type stays 0, cityCode stays null and subTabs stays the empty list.
        if (getArguments() != null) {
            type = getArguments().getLong("type", 0);
            cityCode = getArguments().getString("cityCode");
            isRecommend = getArguments().getBoolean("isRecommend", false);
            Serializable data = getArguments().getSerializable("listSubTab");
            // A null sub-tab list keeps the empty default, so loadProducts falls back to the
            // parent type.
            if (data != null) {
                subTabs = (List<ProductTabData.VideoCaseCategoryDtoListBean>) data;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initViews must run before setupViews, which uses the views it finds.
        View view = inflater.inflate(R.layout.store_shop_child_fragment, container, false);
        initViews(view);
        setupViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Stops pending product requests and frees the shared player registered as videoView
        // before the view goes away.
        if (request != null) {
            request.cancelAll();
        }
        //播放器释放
        if (VideoViewManager.instance().get("videoView") != null) {
            VideoViewManager.instance().get("videoView").release();

        }
        if (listCallback != null) {
            listCallback = null;
        }
        VideoViewManager.instance().remove("videoView");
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
    }
}
