/*
 * Lets the user pick an address by moving a map under a fixed centre pin, then returns the chosen
 * nearby place to the calling screen as JSON. Each time the map settles, the point under the pin
 * is reverse-geocoded, and the answer fills the pin's tip text and the list of nearby places;
 * tapping a place returns it. At start an optional JSON address from the intent is read: if it
 * carries coordinates the map goes there, otherwise the first device location fix centres the map.
 * The location listener, the reverse-geocode callback and the city picker all write the shared
 * province, city, district and adCode fields, which the result then uses. screenCenter is only set
 * once the map has loaded, and both the centre lookup and the location button move the map
 * relative to it.
 */
package com.vallarex.address.map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.KeyboardUtil;
import com.peltenix.util.Logger;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.address.map.net.HotCityData;
import com.vallarex.address.map.net.HotCityRequest;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 地图选择地址
 */
public class MapChooseActivity extends BaseFragmentActivity implements OnGetGeoCoderResultListener {
    private MapView mapView;
    /**
     * 百度地图对象
     */
    private BaiduMap baiduMap;
    /**
     * Main-thread handler used to debounce the centre lookup after map moves; onDestroy clears
     * whatever is still pending on it.
     */
    private Handler handler;
    /**
     * TipInfoWindow
     */
    private InfoWindow infoWindow;
    /**
     * 定位的监听器，定位结果以监听函数回调的形式告知结果
     */
    private MyLocationListener locationListener = new MyLocationListener();
    /**
     * 百度定位，定位sdk核心类
     */
    private LocationClient locationClient;
    /**
     * Coordinates of the latest accepted fix; they stay 0 until the first one, which is why the
     * location button waits for locatedOnce.
     */
    private double latitude = 0, longitude = 0;
    /**
     * province, city, district and adCode hold whichever region arrived last, from a location fix
     * or a reverse geocode; only reverse geocoding sets district.
     */
    private String city;
    private String province;
    private String adCode;
    private String district;
    /**
     * 最新一次的经纬度
     */
    private LatLng currentLatLng;
    /**
     * Point taken from the incoming address or a forward geocode; moveToTarget centres on it, and
     * a reverse-geocode answer uses it for a new tip when no tip exists yet.
     */
    private LatLng targetLatLng;
    /**
     * 定位图层的定位模式
     */
    private MyLocationConfiguration.LocationMode locationMode;
    /**
     * 定位数据
     */
    private MyLocationData myLocationData;
    private RecyclerView recyclerView;
    private ImageView locationButton, currentLocationImage;
    private TextView cityTextView, cancelView, emptyView;
    private EditText searchEditText;
    /**
     * Set by the first accepted fix; it gates the one-time centring and the location button.
     */
    private boolean locatedOnce;
    private LinearLayout poiListLayout;
    private com.zaaach.citypicker.CityPicker cityPickerDialog;
    private AddressSearchView addressSearchView;
    /**
     * True only when the incoming address has both coordinates; while true, the first fix does not
     * move the map.
     */
    private boolean hasInitialAddress;
    /**
     * 地址选择数据
     */
    private MapAddressData addressData;
    /**
     * Pixel point under the pin, computed in updateScreenCenter; it is null until the map has
     * loaded.
     */
    private Point screenCenter;
    private GeoCoder geoCoder;
    private PoiAdapter poiAdapter;
    /**
     * Place returned by finishWithResult; each reverse geocode resets it to that answer's first
     * place, and a list tap replaces it.
     */
    private PoiInfo selectedPoi;
    private View tipView;
    /**
     * loadHotCities and showCityPicker both create this list only if it is missing, so they share
     * one instance, and late network results are appended to the list the picker already holds.
     */
    private ArrayList<com.zaaach.citypicker.model.HotCity> hotCities;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * 点击事件监听方法
     */
    @Override
    public void onClick(View v) {
        // Rapid repeat taps are dropped before any branch runs.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.tvCancel) {
            resetSearch();
        } else if (v.getId() == R.id.tvCity) {
            Logger.log("city picker");
            // Refreshes the picker with the current region or builds it on first use, so
            // cityPickerDialog is non-null when show() runs.
            showCityPicker(city, province, adCode);
            cityPickerDialog.show();
        } else if (v.getId() == R.id.imgLocation) {
            if (!locatedOnce) {
                return;
            }
            currentLatLng = new LatLng(latitude, longitude);
            if (baiduMap != null) {
                // targetScreen is applied again before animating, so the zoom to the fix lands
                // under the pin. The tap is ignored until the first valid location callback.
                MapStatus mapStatus = new MapStatus.Builder().targetScreen(screenCenter).build();
                baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(currentLatLng, 18);
                baiduMap.animateMapStatus(u);
            }
        }
    }

    /**
     * initViews must run before initData, because map setup and the incoming address both use the
     * views it looks up, such as addressSearchView.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setTransparentStatusBar(this);
        setContentView(R.layout.map_choose_address_detail_activity);
        initViews();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending delayed centre lookup so it cannot run after the map is destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        if (geoCoder != null) {
            geoCoder.destroy();
        }
        mapView.onDestroy();
    }

    /**
     * A forward geocode that fails or has no location switches off initial-address mode and
     * restarts location, so the next fix centres the map; a found point is centred through
     * moveToTarget.
     */
    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
        Log.i("tag", "GeoCodeResult: " + geoCodeResult);
        if (geoCodeResult == null || geoCodeResult.getLocation() == null) {
            hasInitialAddress = false;
            locationClient.start();
            return;
        }
        targetLatLng = geoCodeResult.getLocation();
        moveToTarget();
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        // A failed answer, or one with no places, hides the tip and shows the empty view in place
        // of the list.
        Log.i("tag", "onGetGeoCodeResult: " + result);
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR || !StringUtils.isNotEmpty(result.getPoiList())) {
            baiduMap.hideInfoWindow();
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        String addressName = result.getAddress();
        Log.i("tag", "addressName " + addressName);
        // Concatenating with "" turns the numeric adcode into a string.
        adCode = "" + result.getAdcode();
        // Region fields change only when detail is present; otherwise the earlier values stay and
        // are shown and later returned.
        if (result.getAddressDetail() != null) {
            province = result.getAddressDetail().province;
            district = result.getAddressDetail().district;
            city = result.getAddressDetail().city;
        }
        cityTextView.setText(city);
        List<PoiInfo> poiList = result.getPoiList();
        poiAdapter.setData((ArrayList<PoiInfo>) poiList);
        // The first place becomes the default selection; the check above guarantees the list is
        // not empty.
        selectedPoi = poiList.get(0);
        Logger.log("selectedPoi " + selectedPoi.toString());
        // Tip text prefers the first region name, then the first place name, and otherwise keeps
        // the formatted address.
        if (result.getPoiRegionsInfoList() != null && result.getPoiRegionsInfoList().size() > 0) {
            addressName = result.getPoiRegionsInfoList().get(0).getRegionName();
        } else if (!getFirstPoiName(result.getPoiList()).equals("")) {
            addressName = getFirstPoiName(result.getPoiList());
        }
        // An existing tip is relabelled in place, which requires the tip layout root to be a
        // LinearLayout whose first child is the address TextView.
        if (infoWindow != null) {
            LinearLayout linearLayout = (LinearLayout) infoWindow.getView();
            TextView viewById = (TextView) linearLayout.getChildAt(0);
            viewById.setText(addressName);
        } else {
            showAddressTip(addressName, targetLatLng);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Leaves search mode: clearing the text also fires afterTextChanged with blank text, which
     * shows the overlay background before the overlay is hidden.
     */
    private void resetSearch() {
        cancelView.setVisibility(View.GONE);
        addressSearchView.showBackground();
        addressSearchView.setVisible(View.GONE);
        searchEditText.setText("");
        searchEditText.clearFocus();
        KeyboardUtil.hide(this);
    }

    private void reverseGeocodeCenter() {
        // Does nothing until a tip exists. Otherwise it moves the tip to the map point under
        // screenCenter and starts a reverse geocode whose answer arrives in
        // onGetReverseGeoCodeResult.
        if (infoWindow != null) {
            LatLng position = baiduMap.getProjection().fromScreenLocation(screenCenter);
            infoWindow.setPosition(position);
            baiduMap.showInfoWindow(infoWindow);
            Log.i("tag", "onMapStatusChangeFinish: " + position);
            Log.i("tag", "onMapStatusChangeFinish: pointScreen" + screenCenter);
            // Radius 1000 sets how far around the point nearby places are gathered; moveToTarget
            // and the first fix use the same options.
            ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(position).newVersion(1).radius(1000);
            geoCoder.reverseGeoCode(option);
        }
    }

    /**
     * Runs asynchronously; the callbacks may arrive before or after the picker is built.
     */
    private void loadHotCities() {
        HotCityRequest request = new HotCityRequest();
        request.setCallback(new HotCityRequest.HotCityCallback() {
            @Override
            public void onSuccess(List<HotCityData> data) {
                if (hotCities == null) {
                    hotCities = new ArrayList<>();
                }
                for (int i = 0; i < data.size(); i++) {
                    HotCityData cityData = data.get(i);
                    // Only enabled entries become hot cities; each call appends, so calling it
                    // again would add the same cities twice.
                    if (cityData.isEnable()) {
                        com.zaaach.citypicker.model.HotCity hotCity = new com.zaaach.citypicker.model.HotCity(cityData.getCityName(), "", cityData.getCityCode());
                        hotCities.add(hotCity);
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                ToastUtils.showToast(MapChooseActivity.this, msg);
            }
        });
        request.execute();
    }

    private void initData() {
        String addressDetail = getIntent().getStringExtra("addressDetail");
        Logger.log("addressDetail " + addressDetail);
        // Only warns when the GPS provider is off; location still starts, because the listener
        // also accepts network and offline fixes.
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = false;
        if (lm != null) {
            gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        if (!gps) {
            ToastUtils.showToast(getApplicationContext(), "定位服务未开启");
        }
        loadHotCities();
        initMap();
        // The geocoder must exist before moveToTarget, which reverse-geocodes the target.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);
        // With no address extra, or JSON that parses to null, the screen relies on the device
        // location alone.
        if (addressDetail == null) {
            startLocation();
            return;
        }
        addressData = new Gson().fromJson(addressDetail, new TypeToken<MapAddressData>() {
        }.getType());
        if (addressData == null) {
            startLocation();
            return;
        }
        addressSearchView.setAddressData(addressData);
        String address = addressData.getAddress();
        String latitude = addressData.getLatitude();
        String longitude = addressData.getLongitude();
        // An address with a blank latitude or longitude leaves initial mode off, so the first fix
        // centres the map; with both present the map goes to them at once.
        if (address != null) {
            hasInitialAddress = true;
            if (StringUtils.isBlank(latitude) || StringUtils.isBlank(longitude)) {
                hasInitialAddress = false;
            } else {
                targetLatLng = new LatLng(Double.parseDouble(latitude), Double.parseDouble(longitude));
                moveToTarget();
            }
        }
        // Location always starts, even when an initial address is shown; the fix then only fills
        // the region fields and the location button's target.
        startLocation();
    }

    private void initMap() {
        mapView = findViewById(R.id.bmapView);
        baiduMap = mapView.getMap();
        handler = new Handler(Looper.getMainLooper());
        // The pin and screen centre can only be placed once the map has laid out, so this waits
        // for the load callback.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                updateScreenCenter();
            }
        });
        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                // The tip is hidden while the map moves; reverseGeocodeCenter shows it again at
                // the new centre.
                baiduMap.hideInfoWindow();
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Each finished move cancels the pending lookup and schedules a new one 500 ms
                // later, so a burst of moves yields a single reverse geocode for the final
                // position.
                if (handler != null) {
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Log.i("tag", "onMapStatusChangeFinish: " + mapStatus.target);
                            Log.i("tag", "onMapStatusChangeFinish: targetScreen" + mapStatus.targetScreen);
                            reverseGeocodeCenter();
                        }
                    }, 500);
                }
            }
        });
        locationMode = MyLocationConfiguration.LocationMode.NORMAL;
        baiduMap.setMyLocationConfiguration(new MyLocationConfiguration(locationMode, true, null));
        mapView.showScaleControl(false);
        mapView.showZoomControls(false);
        // Hides every direct ImageView child of the map view, leaving the rest of the map's own
        // widgets alone.
        int count = mapView.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = mapView.getChildAt(i);
            if (child instanceof ImageView) {
                //隐藏地图自带的图片控件
                child.setVisibility(View.INVISIBLE);
            }
        }
    }

    private void initViews() {
        cityTextView = findViewById(R.id.tvCity);
        recyclerView = findViewById(R.id.recycleList);
        searchEditText = findViewById(R.id.etSearch);
        locationButton = findViewById(R.id.imgLocation);
        cancelView = findViewById(R.id.tvCancel);
        poiListLayout = findViewById(R.id.linePoiList);
        currentLocationImage = findViewById(R.id.imgLocationCurrent);
        addressSearchView = findViewById(R.id.addressSearchView);
        emptyView = findViewById(R.id.tvEmpty);
        locationButton.setOnClickListener(this);
        cityTextView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        // The list panel takes 37% of the screen height; updateScreenCenter uses the same ratio to
        // find the visible map centre, so the two must change together.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) poiListLayout.getLayoutParams();
        lp.height = (int) (DisplayUtil.getScreenHeight(this) * 0.37);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        poiAdapter = new PoiAdapter();
        // Tapping a place selects it and returns immediately, without waiting for any further
        // lookup.
        poiAdapter.setOnItemClickListener(new PoiAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(PoiInfo poiInfo) {
                selectedPoi = poiInfo;
                finishWithResult();
            }
        });
        recyclerView.setAdapter(poiAdapter);
        searchEditText = findViewById(R.id.etSearch);
        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key runs the same keyword search as searchPoi; an empty box does
                // nothing, and every editor action is reported as handled.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (TextUtils.isEmpty(searchEditText.getText().toString())) {
                    } else {
                        addressSearchView.setCityName(cityTextView.getText().toString());
                        addressSearchView.setSearchKey(searchEditText.getText().toString());
                        addressSearchView.loadPage(false);
                    }
                    return true;
                }
                return true;

            }
        });
        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a search in the city shown on the label; a blank box shows the
                // overlay background instead.
                if (StringUtils.isBlank(s.toString())) {
                    addressSearchView.showBackground();
                } else {
                    searchPoi();
                }
            }
        });
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focus shows or hides the Cancel button and the search overlay together.
                if (hasFocus) {
                    cancelView.setVisibility(View.VISIBLE);
                    addressSearchView.setVisibility(View.VISIBLE);
                } else {
                    cancelView.setVisibility(View.GONE);
                    addressSearchView.setVisibility(View.GONE);
                }
            }
        });
        // Tapping the overlay background leaves search mode.
        addressSearchView.setBackgroundClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetSearch();
            }
        });
    }

    /**
     * Acts only in initial-address mode: animates to zoom 18, shows an empty tip at the target,
     * and reverse-geocodes it so the answer fills the tip text and the list.
     */
    private void moveToTarget() {
        if (hasInitialAddress) {
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(targetLatLng).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            showAddressTip("", targetLatLng);
            ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(targetLatLng).newVersion(1).radius(1000);
            geoCoder.reverseGeoCode(option);
        }
    }

    private void searchPoi() {
        if (TextUtils.isEmpty(searchEditText.getText().toString())) {
        } else {
            // The city comes from the label, which the reverse geocode, a fix or a city pick may
            // have set last.
            addressSearchView.setCityName(cityTextView.getText().toString());
            addressSearchView.setSearchKey(searchEditText.getText().toString());
            addressSearchView.loadPage(false);
        }
    }

    private void finishWithResult() {
        // With no selection only a toast appears and the screen stays open.
        if (selectedPoi != null) {
            String latitude = String.valueOf(selectedPoi.getLocation().latitude);
            String longitude = String.valueOf(selectedPoi.getLocation().longitude);
            String address = selectedPoi.name;
            // The incoming address object is reused, so any other fields it carries are returned
            // unchanged.
            if (addressData == null) {
                addressData = new MapAddressData();
            }
            addressData.setLatitude(latitude);
            addressData.setLongitude(longitude);
            // Parts are joined without separators; for example province "A", city "B" and district
            // "C" give "ABC".
            addressData.setProvinceAddress(province + city + district);
            addressData.setAddress(address);
            addressData.setAdCode(adCode);
            String addressDetail = new Gson().toJson(addressData);
            Intent intent = new Intent();
            HashMap<String, String> data = new HashMap<>();
            data.put("data", addressDetail);
            // The caller receives a map whose "data" entry holds the JSON, stored under the
            // "_flutter_result_" extra with RESULT_OK.
            intent.putExtra("_flutter_result_", data);
            setResult(RESULT_OK, intent);
            finish();
        } else {
            ToastUtils.showToast(this, "请选择地址");
        }
    }

    private void updateScreenCenter() {
        int height = DisplayUtil.getScreenHeight(this);
        int poiListHeight = (int) (DisplayUtil.getScreenHeight(this) * 0.37);
        // The usable map height is the screen minus the status bar, a 101dp top bar and the POI
        // list, taken here as 37% of the screen. For example, a 2000px screen at 3x density with
        // an 80px status bar gives 2000 - 80 - 303 - 740 = 877px, so the centre is at y = 438.
        height = height - StatusBarUtils.getStatusBarHeight(this) - DisplayUtil.dp2px(this, 101) - poiListHeight;
        // w and h are taken as the pin icon's width and height in pixels, so they must match its
        // layout for the pin to stay aligned.
        int w = DisplayUtil.dp2px(this, 30);
        int h = DisplayUtil.dp2px(this, 40);
        // x is half the screen width, e.g. 1080 >> 1 = 540. Because - binds tighter than >>, the
        // icon is shifted by (1080 - 90) >> 1 = 495, which puts its middle on 540 when w is 90 px.
        screenCenter = new Point(DisplayUtil.getScreenWidth(this) >> 1, height >> 1);
        //定位图标对准地图中心点
        currentLocationImage.setTranslationX(DisplayUtil.getScreenWidth(this) - w >> 1);
        // The icon's bottom edge sits on screenCenter, because its full height h is subtracted.
        // With 877px and a 40dp (120px) icon this gives 438 - 120 = 318.
        currentLocationImage.setTranslationY((height >> 1) - h);
        // Makes the map treat screenCenter as its focus point, so later targets and zooms land
        // under the pin, not at the view's middle.
        MapStatus mapStatus = new MapStatus.Builder().targetScreen(screenCenter).build();
        baiduMap.setMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
    }

    /**
     * Receives fixes from the location client. Each accepted fix refreshes the coordinates, the
     * region fields, the location layer and the picker's located city; only the first one also
     * sets up the search view and, outside initial-address mode, centres the map.
     */
    public class MyLocationListener extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            // Ignores callbacks that arrive before the map view exists.
            if (location == null || mapView == null) {
                return;
            }
            int locType = location.getLocType();
            // Only GPS, network and offline fixes are used; any other result type leaves all state
            // untouched.
            if (locType != BDLocation.TypeGpsLocation && locType != BDLocation.TypeNetWorkLocation
                    && locType != BDLocation.TypeOffLineLocation) {
                return;
            }
            String address = location.getAddrStr();
            Log.i("tag", "location address " + address);
            location.getLocationDescribe();
            Log.i("tag", "location city " + location.getCity());
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            currentLatLng = new LatLng(latitude, longitude);
            city = location.getCity();
            province = location.getProvince();
            adCode = location.getAdCode();
            Logger.log("location cityCode " + location.getCityCode());
            Logger.log("location adCode " + location.getAdCode());
            //设置当前定位的数据
            myLocationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .latitude(latitude)
                    .longitude(longitude).build();
            baiduMap.setMyLocationData(myLocationData);
            // Keeps the picker's located city in step with the latest fix.
            showCityPicker(city, province, adCode);
            // One-time work: the search view gets the first point, and the map is centred at zoom
            // 18 only when no initial address is being shown.
            if (!locatedOnce) {
                locatedOnce = true;
                addressSearchView.setLatLng(currentLatLng);
                if (!hasInitialAddress) {
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(currentLatLng).zoom(18.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    // Without nearby places from the fix, no tip is made here; the reverse geocode
                    // below creates one when it answers.
                    if (StringUtils.isNotEmpty(location.getPoiList())) {
                        showAddressTip(location.getPoiList().get(0).getName(), currentLatLng);
                    }
                    // Zoom 18 at the fix is also set directly, besides the animation above.
                    MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(currentLatLng, 18);
                    baiduMap.setMapStatus(u);
                    ReverseGeoCodeOption option = new ReverseGeoCodeOption().location(currentLatLng).newVersion(1).radius(1000);
                    geoCoder.reverseGeoCode(option);
                }
            }
        }
    }

    public void startLocation() {
        // Builds a new client on each call and registers the shared listener; the city picker's
        // locate action restarts the existing client instead.
        baiduMap.setMyLocationEnabled(false);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setIsNeedAddress(true);
        // Requests a single high-accuracy fix with address, description and nearby places, in
        // bd09ll coordinates.
        option.isOnceLocation = true;
        option.setNeedNewVersionRgc(true);
        option.setIsNeedLocationDescribe(true);
        option.setIsNeedLocationPoiList(true);
        option.setCoorType("bd09ll");
        option.setScanSpan(1000);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        locationClient.setLocOption(option);
        locationClient.start();
    }

    /**
     * The context must be an Activity, because it is cast to one to start this screen for a result
     * with the address JSON as "addressDetail".
     */
    public static void start(Context activity, String data) {
        Intent intent = new Intent();
        intent.setClass(activity, MapChooseActivity.class);
        intent.putExtra("addressDetail", data);
        ((Activity) activity).startActivityForResult(intent, 150);
    }

    /**
     * The first call builds the picker with the located city, the hot-city list and the pick
     * listener; later calls only pass the new located city on.
     */
    private void showCityPicker(String locatedCity, String province, String adcode) {
        // Guarantees setHotCities gets a list even if the hot-city request has not answered yet.
        if (hotCities == null) hotCities = new ArrayList<>();
        if (cityPickerDialog != null) {
            cityPickerDialog.locateComplete(new com.zaaach.citypicker.model.LocatedCity(locatedCity, province, adcode), 132);
        } else {
            com.zaaach.citypicker.CityPicker cityPicker = com.zaaach.citypicker.CityPicker.from(this);
            cityPicker.enableAnimation(false);
            cityPicker.setLocatedCity(new com.zaaach.citypicker.model.LocatedCity(locatedCity, province, adcode));
            //设置热门城市
            cityPicker.setHotCities(hotCities);
            // A pick changes the city label and the search city but does not move the map; locate
            // restarts location through the existing client.
            cityPicker.setOnPickListener(new com.zaaach.citypicker.adapter.OnPickListener() {
                @Override
                public void onPick(int position, com.zaaach.citypicker.model.City data) {
                    cityTextView.setText(data.getName());
                    addressSearchView.setCityName(data.getName());
                }

                @Override
                public void onCancel() {
                }

                @Override
                public void onLocate() {
                    Logger.log("city picker locate");
                    locationClient.start();
                }
            });
            cityPickerDialog = cityPicker;
        }
    }

    /**
     * Each call inflates a new tip view and replaces infoWindow, offset by -40 dp on y (-120 px at
     * 3x density).
     */
    private void showAddressTip(String address, LatLng latLng) {
        tipView = LayoutInflater.from(this).inflate(R.layout.map_location_address_detail_tip_view, mapView, false);
        TextView inputTextView = tipView.findViewById(R.id.tvAddress);
        inputTextView.setText(address);
        //绘制infoWindow窗口
        infoWindow = new InfoWindow(tipView, latLng, -DisplayUtil.dp2px(getApplicationContext(), 40));
        //展示infoWindow窗口;
        baiduMap.showInfoWindow(infoWindow);
    }

    //获取第一个poi的pointName，地址
    public String getFirstPoiName(List<PoiInfo> poiList) {
        // Returns "" for a null or empty list, so callers compare with "" and need no null check.
        if (poiList != null && poiList.size() > 0) {
            return poiList.get(0).getName();
        } else {
            return "";
        }
    }
}
