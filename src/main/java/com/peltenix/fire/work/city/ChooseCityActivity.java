/*
 * Shows the enabled cities in a four-column grid and returns the tapped one to the caller.
 * onCreate binds the views, then setupViews reads the current city code from the launching intent,
 * wires the adapter to this activity's cities list and starts CityListLoader. The loader's success
 * callback feeds showCities, which refills that shared list, picks the header icon for the current
 * code and refreshes the grid. A tap on an enabled city saves its code and name with SpUtils,
 * returns them as RESULT_OK extras and finishes.
 */
package com.peltenix.fire.work.city;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.fire.R;
import com.peltenix.fire.work.city.net.CityData;
import com.peltenix.fire.work.city.net.CityListLoader;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.Logger;
import com.peltenix.util.SpUtils;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.views.CommonLoading;
import com.vallarex.businessbase.views.EBaseEmptyView;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe:城市选择页面
 */
public class ChooseCityActivity extends BaseFragmentActivity {

    private RecyclerView recyclerView;
    private EBaseEmptyView emptyView;
    private RoundedImageView cityIcon;
    private CommonLoading loadingView;
    private CityAdapter adapter;
    /**
     * The same instance is handed to CityAdapter, so showCities must change this list in place
     * rather than replace it, or the adapter would keep showing the old data.
     */
    private ArrayList<CityData> cities = new ArrayList<>();
    /**
     * City code from the launching intent; it stays null if the intent has no such extra, and
     * loadSelectedIcon compares it against each loaded city.
     */
    private String cityCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_choose_city_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        // Views must be bound before setupViews, which uses recyclerView, emptyView and
        // loadingView.
        bindViews();
        setupViews();
    }

    private void setupViews() {
        if (null != getIntent()) {
            cityCode = getIntent().getStringExtra("cityCode");
            Logger.log("" + cityCode);
        }
        initEmptyView();
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        adapter = new CityAdapter(cities);
        recyclerView.setAdapter(adapter);
        // The span count 4 must match the GridLayoutManager's, because the decoration works out
        // each cell's column from it.
        recyclerView.addItemDecoration(new CityGridSpacingDecoration(DisplayUtil.dp2px(this, 6), 4));
        adapter.setListener(new CityAdapter.OnCityClickListener() {
            @Override
            public void onCityClick(int position) {
                // position is the one captured when the cell was bound and is used as an index
                // into the shared cities list; the adapter only calls this for enabled cities.
                CityData data = cities.get(position);
                String city = data.getCityName();
                String cityCode = data.getCityCode();
                // The choice is persisted before the result is set, so it outlives this screen's
                // result.
                SpUtils.putString("cityCode", cityCode);
                SpUtils.putString("cityName", city);
                Intent intent = new Intent();
                intent.putExtra("city", city);
                intent.putExtra("cityCode", cityCode);
                setResult(Activity.RESULT_OK, intent);
                finish();
            }
        });
        loadCities();
    }

    private void initEmptyView() {
        emptyView.showEmpty("暂无城市可选");
        emptyView.applyTopMargin();
    }

    private void loadCities() {
        CityListLoader loader = new CityListLoader();
        loader.setCallback(new CityListLoader.CityListCallback() {
            @Override
            public void onError(String msg) {
                loadingView.setVisibility(View.GONE);
                // On failure the grid and empty view are left as they were; msg is empty when the
                // loader got neither data nor an exception.
                ToastUtils.showToast(ChooseCityActivity.this, msg);
            }

            @Override
            public void onSuccess(List<CityData> data) {
                loadingView.setVisibility(View.GONE);
                showCities(data);
            }
        });
        loadingView.setVisibility(View.VISIBLE);
        loader.loadCities();
    }

    private void bindViews() {
        recyclerView = (RecyclerView) findViewById(R.id.recycle);
        emptyView = (EBaseEmptyView) findViewById(R.id.emptyView);
        cityIcon = (RoundedImageView) findViewById(R.id.imgChooseCity);
        loadingView = (CommonLoading) findViewById(R.id.loadingView);

        // Tapping the header icon closes without setResult, so the caller gets Android's default
        // RESULT_CANCELED and no extras.
        cityIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    private void loadSelectedIcon() {
        String iconUrl = "";
        // The loop does not stop at a match, so if several cities share the code, the last one's
        // icon wins; with no match or a null cityCode, iconUrl keeps its initial value.
        for (int i = 0; i < cities.size(); i++) {
            CityData cityData = cities.get(i);
            if (StringUtils.isEqual(cityCode, cityData.getCityCode())) {
                String icon = cityData.getIcon();
                iconUrl = icon;
            }
        }

        ImageLoader.getInstance().loadThumbnail(iconUrl, cityIcon);
    }


    public void showCities(List<CityData> dataList) {
        // An empty or absent list takes the else branch, which hides the grid but leaves the
        // previously held cities in the list.
        if (StringUtils.isNotEmpty(dataList)) {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
            cities.clear();
            cities.addAll(dataList);
            // Runs after the list is refilled, because it searches cities for the current code.
            loadSelectedIcon();
            adapter.notifyDataSetChanged();
        } else {
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

}
