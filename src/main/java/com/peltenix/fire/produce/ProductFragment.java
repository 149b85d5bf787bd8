/*
 * Product tab of the home screen, listing products by category and city. loadTabs fetches top
 * categories for cityCode, puts a "全部" sub-category with id 0 at the head of each, stores them in
 * tabList and gives them to productTabLayout. Choosing a top tab or a left sub-category updates
 * selectedTab or selectedSub and calls loadProducts, which turns those indices into category ids
 * for ProductListRequest. fillProductList then flattens the grouped reply into productList, which
 * ProductAdapter and GroupItemDecoration read. Picking a city (request code 10) reloads the tabs
 * when the code changed. Three empty views cover the product area, the whole page and the
 * single-sub-category case.
 */
package com.peltenix.fire.produce;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.fire.BaseHomeFragment;
import com.peltenix.fire.R;
import com.peltenix.fire.guide.ProductGuide;
import com.peltenix.fire.produce.net.ProduceTabRequest;
import com.peltenix.fire.produce.net.ProductListRequest;
import com.peltenix.fire.produce.net.data.ProduceListData;
import com.peltenix.fire.produce.net.data.ProduceTabData;
import com.peltenix.fire.produce.net.data.SubCategoryListBean;
import com.peltenix.fire.produce.view.GroupItemDecoration;
import com.peltenix.fire.produce.view.ProductTabLayout;
import com.peltenix.fire.work.city.ChooseCityActivity;
import com.peltenix.fire.work.view.RecycleViewPosition;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.Logger;
import com.peltenix.util.SpUtils;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.config.CityConfig;
import com.vallarex.businessbase.util.FlutterRouter;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.vallarex.standarduibase.view.StandardUIBaseEmptyView;
import com.vallarex.standarduibase.view.StandardUICommonLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductFragment extends BaseHomeFragment implements View.OnClickListener {

	private RecyclerView leftTabRecycler;

	private ProductAdapter productAdapter;

	/**
	 * Replaced as a whole only in loadTabs on a non-empty reply; selectedTab indexes it.
	 */
	private List<ProduceTabData> tabList = new ArrayList<>(10);
	/**
	 * Rebuilt in place by fillProductList through clear and addAll; the cast in initContent needs
	 * this to stay an ArrayList.
	 */
	private List<ProduceListData.ProductListBean> productList = new ArrayList<>();
	private SubCategoryAdapter leftTabAdapter;

	private TextView cityText;
	private String cityCode;
	private ProduceTabRequest tabLoader;

	private RecycleViewPosition productRecycler;

	private StandardUIBaseEmptyView emptyView;
	private StandardUIBaseEmptyView emptyViewAll;
	private StandardUIBaseEmptyView emptyViewTab;
	private SmartRefreshLayout refreshLayout;
	private ProductTabLayout productTabLayout;


	/**
	 * Index into the selected tab's sub list; 0 is the prepended "全部". loadProducts uses it and
	 * selectedTab as list indices directly, so both must be in range for the current tabList.
	 */
	private int selectedSub;
	private int selectedTab;
	/**
	 * Set true by loadProducts when the chosen sub-category's own sub list is null or empty;
	 * fillProductList reads it to blank the group name.
	 */
	private boolean hasSubCategories = false;
	/**
	 * True when the parent's sub list has exactly one entry, which after loadTabs means only the
	 * prepended "全部". It routes an empty result to emptyViewTab instead of emptyView.
	 */
	private boolean singleSubCategory;

	private StandardUICommonLoadingView tabLoadingView;
	private StandardUICommonLoadingView itemLoadingView;

	private RelativeLayout topLayout;

	private ProductListRequest productLoader;

	private LinearLayoutManager layoutManager;

	private LinearLayout searchLayout;

	/**
	 * Needs the views bound in onContentAdded. A blank stored city name falls back to the "杭州"
	 * label; only the text is set, not cityCode.
	 */
	private void initContent() {
		String cityName = SpUtils.getString("cityName", "");
		if (StringUtils.isBlank(cityName)) {
			cityName = "杭州";
		}
		cityText.setText(cityName);


		// Pull-to-refresh passes true so the item loading view stays hidden behind the refresh
		// header.
		refreshLayout.setEnableAutoLoadMore(false);
		refreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout layout) {
				loadProducts(true);

			}
		});

		//左侧tab
		setupLeftTab();

		layoutManager = new LinearLayoutManager(getContext());
		productRecycler.setLayoutManager(layoutManager);
		// Group name and id are looked up per adapter position. Positions past productList yield
		// "" and -1, so a stale position during a refill does not throw.
		productRecycler.addItemDecoration(new GroupItemDecoration(getContext(), new GroupItemDecoration.GroupInfoProvider() {
			@Override
			public String getGroupName(int position) {
				if (StringUtils.isNotEmpty(productList)&&position<productList.size()) {
					return productList.get(position).getGroupName();
				}
				return "";
			}

			@Override
			public long getGroupId(int position) {
				if (StringUtils.isNotEmpty(productList)&&position<productList.size()) {
					return productList.get(position).getGroupId();
				}
				return -1;
			}
		}));

		// The cast holds because productList is created as an ArrayList and never reassigned.
		productAdapter = new ProductAdapter((ArrayList<ProduceListData.ProductListBean>) productList);
		productRecycler.setAdapter(productAdapter);
		productRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				Logger.log("onScrolled dy " + dy);
			}
		});

		//tab
		productTabLayout.setViewCallback(new ProductTabLayout.TabSelectListener() {
			@Override
			public void onTabSelected(int tabIndex) {
				// A new top tab resets the sub index to 0, the "全部" entry, before swapping the
				// left list and reloading.
				selectedTab = tabIndex;
				selectedSub = 0;
				leftTabAdapter.setData(tabList.get(tabIndex).getSubCategoryList());
				loadProducts(false);
			}
		});
	}

	private void showDataErrorInEmpty() {
		emptyView.showEmptyWithoutRefresh("数据异常，请刷新重试");
		emptyView.setVisibility(View.VISIBLE);
	}

	private void showDataErrorInAll() {
		emptyViewAll.showEmptyWithoutRefresh("数据异常，请刷新重试");
		emptyViewAll.setVisibility(View.VISIBLE);
	}

	/**
	 * Sets only the text; callers make emptyView visible themselves. The same holds for the two
	 * methods below.
	 */
	private void showNoRelatedProducts() {
		emptyView.showEmptyWithoutRefresh("暂无相关产品");
	}

	private void showNoProducts() {
		emptyViewAll.showEmptyWithoutRefresh("暂无产品");
	}

	private void showNoTabProducts() {
		emptyViewTab.showEmptyWithoutRefresh("暂无相关产品");
	}

	/**
	 * 左侧tab
	 */
	private void setupLeftTab() {
		leftTabAdapter = new SubCategoryAdapter();
		leftTabRecycler.setLayoutManager(new LinearLayoutManager(getContext()));
		leftTabRecycler.setAdapter(leftTabAdapter);

		leftTabAdapter.setOnItemClickListener(new SubCategoryAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(int position) {
				// Store the index first: loadProducts reads selectedSub to pick the sub-category
				// id.
				selectedSub = position;
				leftTabAdapter.setSelected(position);
				loadProducts(false);
			}
		});
	}

	/**
	 * Shown at most once. After 400 ms, so row 0 can be laid out, it measures that row's window
	 * rect and hands it with the first product id to ProductGuide. It gives up if row 0 has no
	 * view, the fragment is detached, or the list is empty or starts with null.
	 */
	private void showGuide() {
		if (ProductGuide.hasShown()) {
			return;
		}
		new Handler().postDelayed(() -> {
			View childAt = layoutManager.findViewByPosition(0);
			if (childAt != null && getActivity() != null) {
				if (productList.isEmpty()) {
					return;
				}
				if (productList.get(0) == null) {
					return;
				}
				int[] loc = new int[2];
				childAt.getLocationInWindow(loc);
				Rect rect = new Rect(loc[0], loc[1], loc[0] + childAt.getMeasuredWidth(), loc[1] + childAt.getMeasuredHeight());
				new ProductGuide(getContext()).show(getActivity(), rect, productList.get(0).getProductId());
			}
		}, 400);
	}

	@Override
	protected void onContentAdded(View view) {
		super.onContentAdded(view);
		productTabLayout = view.findViewById(R.id.tabLayout);
		topLayout = view.findViewById(R.id.reTop);
		cityText = view.findViewById(R.id.tvCity);
		cityText.setOnClickListener(this);

		leftTabRecycler = view.findViewById(R.id.recycleLeftTab);

		emptyView = view.findViewById(R.id.emptyView);
		emptyViewAll = view.findViewById(R.id.emptyViewAll);
		emptyViewTab = view.findViewById(R.id.emptyViewTab);

		tabLoadingView = view.findViewById(R.id.productLoading);
		itemLoadingView = view.findViewById(R.id.productItemLoading);

		productRecycler = view.findViewById(R.id.recycle);
		refreshLayout = view.findViewById(R.id.smartRefresh);
		searchLayout = view.findViewById(R.id.lineSearch);
		searchLayout.setOnClickListener(this);

		if (getContext() != null) {
			int h = StatusBarUtils.getStatusBarHeight(getContext());
			topLayout.setPadding(0, h, 0, 0);
		}

		initContent();
		showNoTabProducts();

	}

	@Override
	public View createContentView() {
		// Inflated with a null root, so the layout root's params are not resolved against a parent
		// here.
		return LayoutInflater.from(getContext()).inflate(R.layout.store_product_all_fragment, null, false);
	}

	@Override
	public void onTabShow() {
		super.onTabShow();
	}

	@Override
	public void onTabHide() {

	}

	@Override
	public int getPlaceholderId() {
		return R.drawable.home_tab_shop_selector;
	}

	@Override
	public String getTitleText() {
		return "全部产品";
	}

	@Override
	public void onFirstResume() {
		super.onFirstResume();
		cityCode = SpUtils.getString("cityCode", "");
		if (StringUtils.isNotBlank(cityCode)) {
			loadTabs();
		}
	}

	@Override
	public void refreshData() {
		loadTabs();
	}

	/**
	 * 加载产品
	 */
	public void loadProducts(boolean noLoadingView) {
		if (!noLoadingView) {
			itemLoadingView.setVisibility(View.VISIBLE);
		}
		singleSubCategory = false;
		if (productLoader == null) {
			productLoader = new ProductListRequest();
			productLoader.setCallback(new ProductListRequest.Callback() {

				@Override
				public void onSuccess(List<ProduceListData> list) {
					// Indicators are cleared before the activity check so they stop even when the
					// rest is skipped.
					itemLoadingView.setVisibility(View.GONE);
					refreshLayout.finishRefresh();
					if (getActivity() == null || getActivity().isFinishing()) {
						return;
					}

					if (StringUtils.isNotEmpty(list)) {
						productRecycler.setVisibility(View.VISIBLE);
						emptyView.setVisibility(View.GONE);
						emptyViewTab.setVisibility(View.GONE);
						fillProductList(list);

						// Each successful load starts again from the top of the list.
						productRecycler.scrollToPosition(0);
					} else {
						if (singleSubCategory) {
							emptyViewTab.setVisibility(View.VISIBLE);
						} else {
							showNoRelatedProducts();
							emptyView.setVisibility(View.VISIBLE);
						}
						productRecycler.setVisibility(View.GONE);
					}

					// Called after every success; showGuide itself returns when productList is
					// empty.
					showGuide();

				}

				@Override
				public void onFail(String msg) {
					itemLoadingView.setVisibility(View.GONE);
					refreshLayout.finishRefresh();
					showDataErrorInEmpty();
				}
			});
		}

		//父分类
		long oneParentId = 0;
		//子分类
		long subCategoryId = 0;

		// With an empty tabList no request is sent, and the loading views are hidden again.
		hasSubCategories = false;
		if (StringUtils.isNotEmpty(tabList)) {

			// selectedTab indexes tabList directly.
			ProduceTabData parentCategory = tabList.get(this.selectedTab);
			if (parentCategory != null) {
				oneParentId = parentCategory.getProductCategoryId();
				//最后一个子分类为“其它”时置为true
				boolean otherTab = false;

				List<SubCategoryListBean> subList = parentCategory.getSubCategoryList();
				if (StringUtils.isNotEmpty(subList)) {
					// With selectedSub 0 this is the prepended "全部" bean, so subCategoryId stays
					// 0.
					SubCategoryListBean subCategoryA = subList.get(this.selectedSub);
					if (subCategoryA != null) {
						subCategoryId = subCategoryA.getProductCategoryId();

						if (!StringUtils.isNotEmpty(subCategoryA.getSubCategoryList())) {
							hasSubCategories = true;
						}
						// Only the last entry named "其它" counts. For subs [全部, A, 其它], selectedSub
						// 2 gives otherTab true; selectedSub 1 gives false.
						if (selectedSub == subList.size() - 1 && StringUtils.isEqual(subCategoryA.getName(), "其它")) {
							otherTab = true;
						}
					}
					// A size of 1 leaves only "全部"; an empty reply then uses emptyViewTab.
					if (subList.size() == 1) {
						singleSubCategory = true;
					}
				}
				productLoader.load(oneParentId, subCategoryId, cityCode, otherTab);
			}

		} else {
			itemLoadingView.setVisibility(View.GONE);
			refreshLayout.finishRefresh();
		}
	}


	/**
	 * Flattens the reply groups into productList, skipping null groups and groups with no
	 * products, then updates the visibility of the list and emptyView.
	 */
	private void fillProductList(List<ProduceListData> list) {
		productList.clear();
		for (int i = 0; i < list.size(); i++) {
			ProduceListData data = list.get(i);
			if (data == null) {
				continue;
			}
			if (!StringUtils.isNotEmpty(data.getProductList())) {
				continue;
			}

			String otherName = data.getCategoryName();
			// With exactly one group in the reply and hasSubCategories set, the group name is
			// stamped as "".
			if (list.size() == 1 && hasSubCategories) {
				otherName = "";
			}
			for (int j = 0; j < data.getProductList().size(); j++) {
				ProduceListData.ProductListBean bean = data.getProductList().get(j);
				if (bean == null) {
					continue;
				}
				// Group id and name are stamped only when a sub-category other than "全部" is
				// chosen; under "全部" the beans keep the group fields from the reply.
				if (selectedSub != 0) {
					bean.setGroupId(data.getCategoryId());
					bean.setGroupName(otherName);
				}

			}

			productList.addAll(data.getProductList());

		}

		// Empty even if the reply had groups, when every group was null or had no products.
		if (productList.size() == 0) {
			showNoRelatedProducts();
			productRecycler.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		} else {
			productRecycler.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			emptyViewTab.setVisibility(View.GONE);

		}
		productAdapter.notifyDataSetChanged();

	}

	@Override
	public void onClick(View view) {

		// Repeated fast taps are ignored before any routing.
		if (ClickUtils.isFastClick(view)) {
			return;
		}
		if (view.getId() == R.id.lineSearch) {
			HashMap<String, Object> map = new HashMap<>();
			// The search page opens through FlutterRouter with the current cityCode as a
			// parameter.
			map.put("cityCode", cityCode);

			FlutterRouter.openPageWithParams(getContext(), "search", map);
		} else if (view.getId() == R.id.tvCity) {
			Intent intent = new Intent(getContext(), ChooseCityActivity.class);
			intent.putExtra("cityCode", cityCode);
			if (getActivity() != null) {
				// Started on the host activity, so the result reaches the activity; request code
				// 10 is checked in onParentActivityResult.
				getActivity().startActivityForResult(intent, 10);
			}
		}
	}

	public void setCityCode(String cityCode) {
		// Only stores the code; no reload follows.
		this.cityCode = cityCode;
	}

	//切换城市
	@Override
	public void onParentActivityResult(int requestCode, int resultCode, Intent data) {
		super.onParentActivityResult(requestCode, resultCode, data);
		// Needs RESULT_OK and a non-null "city" extra; the "cityCode" extra is read separately and
		// may be null.
		if (requestCode == 10 && resultCode == Activity.RESULT_OK) {
			if (data != null && data.getStringExtra("city") != null) {
				String city = data.getStringExtra("city");
				cityText.setText(city);
				cityCode = data.getStringExtra("cityCode");
				Logger.log("sdgfdhsgAAAAA" + cityCode);
				// Compared with the global CityConfig code, since cityCode was just overwritten;
				// tabs reload only on a change, then the global is updated.
				if (!StringUtils.isEqual(cityCode, CityConfig.currentCityCode)) {
					loadTabs();
				}
				CityConfig.currentCityCode = cityCode;
			}
		}
	}

	@Override
	public void onDestroyView() {
		// Cancels any pending product request before the views it would touch are gone.
		if (productLoader != null) {
			productLoader.cancel();
		}
		// The shared player under the key "videoView" is released here and only paused in onPause.
		if (VideoViewManager.instance().get("videoView") != null) {
			VideoViewManager.instance().get("videoView").release();
		}
		super.onDestroyView();
	}

	@Override
	public void onPause() {
		super.onPause();
		if (VideoViewManager.instance().get("videoView") != null) {
			VideoViewManager.instance().get("videoView").pause();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (getActivity() != null) {
			// Light status bar is reapplied on every resume.
			StatusBarUtils.setLightStatusBar(getActivity(), true, false);
		}
	}


	/**
	 * 加载分类
	 */
	private void loadTabs() {
		// Request and callback are built once; later calls reuse them with the current cityCode,
		// which may be empty when reached through refreshData.
		if (tabLoader == null) {
			tabLoader = new ProduceTabRequest();
			tabLoader.setCallback(new ProduceTabRequest.Callback() {

				@Override
				public void onSuccess(List<ProduceTabData> produceTabData) {
					//停止tab loading
					if (tabLoadingView != null) {
						tabLoadingView.setVisibility(View.GONE);
					}

					if (StringUtils.isNotEmpty(produceTabData)) {

						emptyViewAll.setVisibility(View.GONE);

						for (int i = 0; i < produceTabData.size(); i++) {
							ProduceTabData data = produceTabData.get(i);
							if (data == null) {
								continue;
							}
							List<SubCategoryListBean> originSubList = data.getSubCategoryList();
							if (originSubList == null) {
								// A null sub list is replaced so "全部" can still be inserted.
								originSubList = new ArrayList<>();
								data.setSubCategoryList(originSubList);
							}

							//添加全部子tab
							SubCategoryListBean allSubCategoryData = new SubCategoryListBean();
							allSubCategoryData.setName("全部");
							allSubCategoryData.setProductCategoryId(0);
							allSubCategoryData.setParentId(data.getProductCategoryId());
							// "全部" goes at index 0 with category id 0 and the parent's id. For
							// subs [A, B] the list becomes [全部, A, B].
							originSubList.add(0, allSubCategoryData);
						}
						tabList = produceTabData;
						// tabList is swapped before the tab layout receives the same list.
						productTabLayout.setTabData(produceTabData);
					} else {
						// An empty reply keeps the old tabList and shows "暂无产品" over the page.
						showNoProducts();
						emptyViewAll.setVisibility(View.VISIBLE);
					}
				}

				@Override
				public void onFail(String msg) {
					if (tabLoadingView != null) {
						tabLoadingView.setVisibility(View.GONE);
					}
					showDataErrorInAll();
				}
			});
		}

		// The loading view is shown after the request starts and hidden by either callback.
		tabLoader.load(cityCode);
		if (tabLoadingView != null) {
			tabLoadingView.setVisibility(View.VISIBLE);
		}

	}


}
