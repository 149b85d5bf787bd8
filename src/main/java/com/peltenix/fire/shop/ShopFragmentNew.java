/*
 * Shows the case categories as tabs over a ViewPager, with one ShopChildFragment page per tab.
 * loadCategories fetches the tabs for cityCode, prepends a 案例推荐 tab and adds a 全部 sub-option to
 * each category that has sub-categories. bindTabs then hands the list to the tab layout and
 * ShopPagerAdapter, and the pages load their own products. The category request starts from
 * onFirstResume, using the city code stored in SpUtils, or from setCityCode. On failure, the pager
 * is swapped for an error view whose retry button calls loadCategories again.
 */
package com.peltenix.fire.shop;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.peltenix.fire.BaseHomeFragment;
import com.peltenix.fire.R;
import com.peltenix.fire.shop.view.ShopTabLayout;
import com.peltenix.fire.work.net.data.ProductTabData;
import com.peltenix.fire.work.producttab.ProductTabPresenter;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.SpUtils;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.views.EBaseEmptyView;
import com.vallarex.businessbase.views.NetErrorView;
import com.vallarex.product.ProductSearchActivity;

import java.util.ArrayList;
import java.util.List;

public class ShopFragmentNew extends BaseHomeFragment implements View.OnClickListener {


    private ShopTabLayout tabLayout;
    private ProductTabPresenter categoryRequest;
    /**
     * After any successful load, index 0 holds the inserted recommend tab.
     */
    private List<ProductTabData> tabs = new ArrayList<>(10);
    private String cityCode;
    private int selectedTab;
    private EBaseEmptyView emptyView;
    private RelativeLayout topLayout;
    private LinearLayout searchLayout;

    private ViewPager viewPager;
    /**
     * Sized to the tab count in bindTabs and shared with the adapter, so getPageTitle's index
     * stays in range.
     */
    private String[] titles;
    private ShopPagerAdapter pagerAdapter;
    private ArrayList<ShopChildFragment> fragments = new ArrayList<>();
    private ArrayList<Long> categoryIds=new ArrayList<>();

    public ShopFragmentNew() {
        new ArrayList<>();
    }

    private void loadCategories() {

        if (categoryRequest == null) {
            categoryRequest = new ProductTabPresenter();
            categoryRequest.setCallback(new ProductTabPresenter.ProductTabCallback() {
                @Override
                public void onSuccess(List<ProductTabData> data) {
                    // A success after an earlier failure swaps the error view back for the pager.
                    emptyView.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    if (data == null) {
                        data = new ArrayList<>();
                    }

                    ProductTabData videoCaseCategoryDtoListBean = new ProductTabData();
                    videoCaseCategoryDtoListBean.setVideoCaseCategoryName("案例推荐");
                    videoCaseCategoryDtoListBean.setVideoCaseCategoryId(0);
                    // Example: [A(id 5, subs x), B(id 7)] becomes [案例推荐(id 0), A(subs 全部 with
                    // parent 5, x), B]. The loop below starts at 1 to skip the inserted tab.
                    data.add(0, videoCaseCategoryDtoListBean);
                    //在子类型列表里面增加一个全部选项
                    for (int i = 1; i < data.size(); i++) {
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
                    tabs = data;
                    bindTabs();
                }

                @Override
                public void onError(String msg) {
                    // The error view was set up by showError in initTabs, so its retry button is
                    // already wired to loadCategories.
                    emptyView.setVisibility(View.VISIBLE);
                    viewPager.setVisibility(View.GONE);
                }
            });
        }

        // Uses the cityCode field, which onFirstResume or setCityCode sets; refreshData and the
        // retry button reuse the last value.
        categoryRequest.loadProductTabs(cityCode);
    }

    private void initTabs() {

        tabLayout.setViewCallback(new ShopTabLayout.ShopTabSelectCallback() {
            @Override
            public void onIndexSelected(int position) {
                // Tab taps only record the index; no page switch is done here.
                selectedTab = position;
            }
        });


        // Prepares the error view's message and retry button in advance; onError makes the view
        // visible.
        showError();
    }


    //请求出错显示
    private void showError() {
        emptyView.showEmptyWithRefresh("数据异常，请刷新重试");
        emptyView.setViewCallback(new NetErrorView.RefreshListener() {
            @Override
            public void onRefresh() {
                loadCategories();
            }
        });
    }

    private void bindTabs() {

        // Returns when there is nothing to bind. After onSuccess, the list always holds at least
        // the recommend tab.
        if (!StringUtils.isNotEmpty(tabs)) {
            return;
        }
        tabLayout.setTabData(tabs);

        titles = new String[tabs.size()];
        fragments.clear();
        categoryIds.clear();
        // The first bind creates the adapter. Later binds swap in the new tabs and titles, and
        // because getItemPosition returns POSITION_NONE, every page is rebuilt with fresh
        // arguments.
        if (pagerAdapter == null) {
            // Uses the child FragmentManager, so the pages are nested inside this fragment.
            pagerAdapter = new ShopPagerAdapter(getChildFragmentManager(), tabs, titles, cityCode);
            viewPager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.setTabs(tabs);
            pagerAdapter.setTitles(titles);
            pagerAdapter.notifyDataSetChanged();
        }
        // Each page loads its first products itself on its first resume.
        tabLayout.setTabData(tabs);
    }

    @Override
    protected void onContentAdded(View contentView) {
        super.onContentAdded(contentView);
        tabLayout = contentView.findViewById(R.id.tabLayout);
        topLayout = contentView.findViewById(R.id.lineTop);
        emptyView = contentView.findViewById(R.id.emptyView);
        viewPager = contentView.findViewById(R.id.viewpager);

        new ShopFragmentAdapter(getActivity(), fragments, categoryIds);
        // Keeps up to three pages on each side alive. The adapter's resume-only-current behaviour
        // still resumes only the visible page, so each page's first load waits until that page is
        // shown.
        viewPager.setOffscreenPageLimit(3);
        tabLayout.setupWithViewPager(viewPager);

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
            // Pads the top bar by the status bar height; this is skipped when no context is
            // attached.
            topLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        }
        initTabs();
    }

    /**
     * Sets the city and reloads the tabs; a successful load then rebuilds every page through
     * bindTabs.
     */
    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
        //加载分类标签
        loadCategories();
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(getContext()).inflate(R.layout.store_shop_fragment_new, null, false);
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
        cityCode = SpUtils.getString("cityCode", "");
        // Categories load on first resume only when a city code is stored; otherwise they wait for
        // setCityCode.
        if (StringUtils.isNotBlank(cityCode)) {
            loadCategories();
        }
    }

    @Override
    public void onTabHide() {

    }

    @Override
    public void refreshData() {
        loadCategories();
    }


    @Override
    public void onResume() {
        super.onResume();
        // The light status bar is reapplied on every resume, not only once.
        if (getActivity() != null) {
            StatusBarUtils.setLightStatusBar(getActivity(), true, false);
        }
    }
}
