/*
 * Builds the home tab's view: a city bar that shows the stored city name and opens
 * ChooseCityActivity, with a feed view from the component provider placed below it. A city can
 * come from that activity's result, handed to this fragment through onParentActivityResult. When
 * no city name is stored, it can instead come from looking up the device's last known network
 * location. Both paths end in onCityChosen, which updates the bar, the shared default city code,
 * the feed and the listener. The feed is first shown in onFirstResume and destroyed together with
 * the fragment.
 */
package com.peltenix.fire.work;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltenix.fire.BaseHomeFragment;
import com.peltenix.fire.R;
import com.peltenix.fire.work.city.ChooseCityActivity;
import com.peltenix.fire.work.city.net.CityLocationLoader;
import com.peltenix.fire.work.city.net.LocationData;
import com.peltenix.util.SpUtils;
import com.vallarex.businessbase.config.AppDefaults;
import com.vallarex.businessbase.provider.CustomView;
import com.vallarex.businessbase.provider.IComponentProvider;
import com.vallarex.businessbase.provider.ProviderManager;

/**
 * The home tab: the city bar, which opens the city list, and the mall feed below it. A city chosen
 * here, or the one the device's last known location lies in when none is stored yet, goes to the
 * feed and, through the listener, to the shop tab.
 */
public class HomeFragment extends BaseHomeFragment {
    /**
     * Request code that must come back through onParentActivityResult for the chosen city to be
     * applied.
     */
    private static final int REQUEST_CITY = 601;
    private TextView cityText;
    private CustomView feedView;
    private CityChangeListener cityChangeListener;

    public void setCityChangeListener(CityChangeListener listener) {
        this.cityChangeListener = listener;
    }

    @Override
    public String getTitleText() {
        return "首页";
    }

    @Override
    public int getPlaceholderId() {
        return R.drawable.home_tab_home_selector;
    }

    @Override
    public View createContentView() {
        View content = LayoutInflater.from(getContext()).inflate(R.layout.home_fragment, null, false);
        cityText = content.findViewById(R.id.tvCity);
        // An empty stored name means no city has been chosen yet; the bar then shows a prompt and
        // locating starts.
        String cityName = SpUtils.getString("cityName", "");
        cityText.setText(cityName.isEmpty() ? "选择城市" : cityName);
        content.findViewById(R.id.lineCity).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ChooseCityActivity.class);
            intent.putExtra("cityCode", SpUtils.getString("cityCode", ""));
            // Started on the activity rather than the fragment, so the result reaches the activity
            // first; this fragment sees it only through onParentActivityResult.
            getActivity().startActivityForResult(intent, REQUEST_CITY);
        });
        IComponentProvider provider = ProviderManager.getProvider(IComponentProvider.class);
        // Without a provider there is no feed, and every later feed call checks feedView for null.
        if (provider != null) {
            feedView = provider.getCustomView(getContext());
            feedView.setCityCode(SpUtils.getString("cityCode", ""));
            ((ViewGroup) content.findViewById(R.id.frameFeed)).addView(feedView.getView());
        }
        if (cityName.isEmpty()) {
            // Runs after cityText and feedView are set, because a located city updates both.
            locateCity();
        }
        return content;
    }

    private void locateCity() {
        // Without coarse location permission, nothing is requested and the prompt stays.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
        // Uses only a cached network fix; with none, the city stays unset until the user picks
        // one.
        Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location == null) {
            return;
        }
        CityLocationLoader loader = new CityLocationLoader();
        loader.setCallback(new CityLocationLoader.LocationCallback() {
            @Override
            public void onSuccess(LocationData data) {
                // The located city is stored, so the next start shows its name and skips locating.
                SpUtils.putString("cityCode", data.getCityCode());
                SpUtils.putString("cityName", data.getCityName());
                onCityChosen(data.getCityCode(), data.getCityName());
            }

            @Override
            public void onError(String msg) {
            }
        });
        // The loader takes the longitude first, then the latitude.
        loader.loadLocation(location.getLongitude(), location.getLatitude());
    }

    @Override
    public void onParentActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for this request, with data, is applied; backing out of the city list
        // changes nothing.
        if (requestCode != REQUEST_CITY || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        // The name arrives under the key city. Unlike the located path, this path writes nothing
        // to SpUtils.
        onCityChosen(data.getStringExtra("cityCode"), data.getStringExtra("city"));
    }

    /** The feed starts and loads when the tab is first shown. */
    @Override
    public void onFirstResume() {
        super.onFirstResume();
        if (feedView != null) {
            feedView.onShow();
        }
    }

    private void onCityChosen(String cityCode, String cityName) {
        cityText.setText(cityName);
        // Also writes the code into the static AppDefaults.defaultValue, where any code that reads
        // it sees the new value.
        AppDefaults.defaultValue = cityCode;
        if (feedView != null) {
            feedView.setCityCode(cityCode);
            // onShow is called again after the code changes, as on first resume, so the feed
            // follows the new city.
            feedView.onShow();
        }
        if (cityChangeListener != null) {
            cityChangeListener.onCityChanged(cityCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // feedView is null when no provider existed, hence the check.
        if (feedView != null) {
            feedView.onDestroy();
        }
    }

    public interface CityChangeListener {
        void onCityChanged(String cityCode);
    }
}
