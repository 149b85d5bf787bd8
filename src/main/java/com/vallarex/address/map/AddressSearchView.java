/*
 * Shows a paged list of keyword place-search results for one city, and returns the place the user
 * taps to the hosting activity. The caller sets the city and the search key, then calls
 * loadPage(false). The search listener later replaces the list with page 0, and each load-more
 * gesture calls loadPage(true) to append the next page. A tap copies the place's coordinates and
 * name into addressData, then starts a reverse-geocode lookup. Its callback adds the area code,
 * province and district, sends the whole record back as JSON in the activity result, and finishes
 * the activity. pageNum, addressData, city, province and district are shared state between these
 * asynchronous callbacks.
 */
package com.vallarex.address.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiCitySearchOption;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.peltenix.util.StringUtils;
import com.vallarex.standarduibase.view.StandardUIBaseEmptyView;
import com.google.gson.Gson;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AddressSearchView extends RelativeLayout {

    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private StandardUIBaseEmptyView emptyView;
    private PoiSearch poiSearch;
    private PoiAdapter2 adapter;
    private View backgroundView;
    /**
     * Set only by showBackground and read only by setVisible; nothing in this class sets it back
     * to false.
     */
    private boolean backgroundShown;
    private String searchKey;
    private String cityName;
    /**
     * Zero-based page of the latest request: it goes up before a load-more request and back down
     * when that page fails.
     */
    private int pageNum;
    private LinearLayout lineLayout;
    /**
     * Partial record from the caller; a tap adds coordinates and name, the reverse-geocode
     * callback adds adCode and provinceAddress, and it is created empty if the caller never set
     * one.
     */
    private MapAddressData addressData;
    /**
     * city comes from the tapped place; province and district come from the reverse-geocode result
     * and are reset to "" before each result is read.
     */
    private String province, district, city;
    private GeoCoder geoCoder;

    public String getSearchKey() {
        return searchKey;
    }

    //部分地址信息
    public void setAddressData(MapAddressData addressData) {
        this.addressData = addressData;
    }

    public AddressSearchView(Context context) {
        this(context, null);
    }

    public void setBackgroundClick(OnClickListener clickLister) {
        if (backgroundView != null) {
            backgroundView.setOnClickListener(clickLister);
        }
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setLatLng(com.baidu.mapapi.model.LatLng latLng) {
        if (adapter == null) {
            adapter = new PoiAdapter2();
        }
        adapter.setLatLng(latLng);
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
        if (adapter == null) {
            adapter = new PoiAdapter2();
        }
        // The key is kept both here, for loadPage's request, and in the adapter.
        adapter.setSearchKey(searchKey);
    }

    /**
     * backgroundShown picks whether the background or the result list is shown inside this view;
     * the argument only sets the visibility of the view as a whole.
     */
    public void setVisible(int visiblity) {
        if (backgroundShown) {
            backgroundView.setVisibility(VISIBLE);
            refreshLayout.setVisibility(GONE);
        } else {
            backgroundView.setVisibility(GONE);
            refreshLayout.setVisibility(VISIBLE);
        }
        setVisibility(visiblity);
    }

    public AddressSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AddressSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    //展示空数据
    private void showNoResultToast() {
        // Only sets the message and a no-refresh state; the listener below decides when the empty
        // view is visible.
        emptyView.showEmptyWithoutRefresh("暂无相关结果");
    }

    private void initView(Context context) {
        // Inflating with this as the parent attaches the layout's views directly to this
        // RelativeLayout.
        View root = LayoutInflater.from(context).inflate(R.layout.map_address_search_result_view, this);
        refreshLayout = root.findViewById(R.id.smartRefresh);
        emptyView = root.findViewById(R.id.emptyView);
        showNoResultToast();
        backgroundView = root.findViewById(R.id.viewBackground);
        lineLayout = root.findViewById(R.id.lineList);
        // Load-more stays off until loadPage(false) turns it on, so a gesture cannot ask for page
        // 1 before page 0 exists.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = root.findViewById(R.id.recycleSearch);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(new OnGetPoiSearchResultListener() {
            //获取POI搜索结果
            @Override
            public void onGetPoiResult(PoiResult poiResult) {
                // Any result, including a failure, replaces the background with the result area.
                refreshLayout.setVisibility(VISIBLE);
                backgroundView.setVisibility(GONE);
                // A failed or empty result shows the empty view on the first page. On a later
                // page it ends loading and keeps the list.
                if (poiResult == null || poiResult.error != SearchResult.ERRORNO.NO_ERROR || poiResult.getAllPoi() == null) {
                    if (pageNum == 0) {
                        recyclerView.setVisibility(GONE);
                        emptyView.setVisibility(VISIBLE);
                    } else if (poiResult != null && poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
                        refreshLayout.finishLoadMoreWithNoMoreData();
                    } else {
                        // Any other failure undoes the increment, so the next gesture retries the
                        // same page: with page 2 loaded, load-more asks for 3, the error returns
                        // pageNum to 2, and the next gesture asks for 3 again.
                        pageNum--;
                        refreshLayout.finishLoadMore(false);
                    }
                } else {
                    Log.i("tag", "onGetPoiResult: " + poiResult.getTotalPageNum());
                    Log.i("tag", "onGetPoiResult: " + poiResult.getTotalPoiNum());
                    Log.i("tag", "onGetPoiResult: " + poiResult);
                    Log.i("tag", "onGetPoiResult:  pageNum" + pageNum);
                    recyclerView.setVisibility(VISIBLE);
                    emptyView.setVisibility(GONE);
                    List<PoiInfo> poiInfo = poiResult.getAllPoi();
                    // Page 0 replaces the list so a new search drops the old results; only later
                    // pages end a load-more state.
                    if (pageNum == 0) {
                        adapter.replaceAll((ArrayList<PoiInfo>) poiInfo);
                    } else {
                        adapter.addAll((ArrayList<PoiInfo>) poiInfo);
                        // A later page that reports zero results in total ends paging.
                        if (poiResult.getTotalPoiNum() == 0) {
                            refreshLayout.finishLoadMoreWithNoMoreData();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                    }
                }
            }

            @Override
            public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            }

            //获取Place详情页搜索结果
            @Override
            public void onGetPoiDetailResult(com.baidu.mapapi.search.poi.PoiDetailSearchResult poiDetailSearchResult) {
                Log.i("tag", "onGetPoiResult: " + poiDetailSearchResult);
            }

            @Override
            public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
            }
        });
        if (adapter == null) {
            adapter = new PoiAdapter2();
        }
        adapter.setOnItemClickListener(new PoiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PoiInfo poiInfo) {
                // Coordinates are stored as decimal strings, the form MapAddressData holds them
                // in.
                String lat = String.valueOf(poiInfo.getLocation().latitude);
                String lng = String.valueOf(poiInfo.getLocation().longitude);
                // Kept in a field because the reverse-geocode callback runs later and needs it for
                // provinceAddress.
                city = poiInfo.city;
                String citySearch = poiInfo.name;
                if (addressData == null) {
                    addressData = new MapAddressData();
                }
                addressData.setLatitude(lat);
                addressData.setLongitude(lng);
                addressData.setAddress(citySearch);

                //地理逆编码
                reverseGeocode(poiInfo.getLocation());
            }
        });
        recyclerView.setAdapter(adapter);
        // Each load-more gesture asks for the next page of the current key and city.
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) refreshLayout -> loadPage(true));
        refreshLayout.setEnableRefresh(false);
    }

    //地理逆编码
    private void reverseGeocode(com.baidu.mapapi.model.LatLng ptCenter) {
        // A single GeoCoder is created on first use and reused for later taps.
        if (geoCoder == null) {
            // 初始化搜索模块
            geoCoder = GeoCoder.newInstance();
        }
        // 反Geo搜索
        ReverseGeoCodeOption reverseGeoCodeOption = new ReverseGeoCodeOption()
                .location(ptCenter)
                .newVersion(1)
                .radius(1000);
        geoCoder.reverseGeoCode(reverseGeoCodeOption);
        // A new listener is set on each call, replacing the previous one.
        geoCoder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                // adCode stays "" when the lookup fails or returns no POIs. province and district
                // then stay "".
                String adCode = "";
                province = "";
                district = "";
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (StringUtils.isNotEmpty(result.getPoiList())) {
                        adCode = "" + result.getAdcode();
                        province = result.getAddressDetail().province;
                        district = result.getAddressDetail().district;
                    }
                }
                addressData.setAdCode(adCode);
                // Joined with no separators, e.g. province "Guangdong", city "Shenzhen", district
                // "Nanshan" gives "GuangdongShenzhenNanshan"; after a failed lookup it is just the
                // city.
                addressData.setProvinceAddress(province + city + district);
                Gson gson = new Gson();
                // Gson writes every field of addressData, including those the caller filled, with
                // field names as JSON keys.
                String jsonDr = gson.toJson(addressData);
                Intent intent = new Intent();
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("data", jsonDr);
                // The JSON sits under the "data" key of a HashMap, which is Serializable, so it
                // passes as one extra.
                intent.putExtra("_flutter_result_", hashMap);
                // Outside an Activity the result is built but never delivered, and nothing is
                // finished.
                if (getContext() instanceof Activity) {
                    ((Activity) getContext()).setResult(Activity.RESULT_OK, intent);
                    ((Activity) getContext()).finish();
                }
            }
        });

    }

    /**
     * false restarts at page 0 and clears an earlier no-more-data state; true asks for the page
     * after the last one. Results arrive later in the search listener, using the city and key as
     * they were at this call.
     */
    public void loadPage(boolean isLoadMore) {
        pageNum = isLoadMore ? pageNum + 1 : 0;
        if (!isLoadMore) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setNoMoreData(false);
        }
        poiSearch.searchInCity(new PoiCitySearchOption().city(cityName).keyword(searchKey).pageNum(pageNum));
    }

    /**
     * Takes effect at the next setVisible call; a later search result hides the background again
     * without clearing the flag.
     */
    public void showBackground() {
        adapter.clear();
        backgroundShown = true;
    }

}
