package com.peltenix.fire.work;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.peltenix.fire.BaseHomeFragment;
import com.peltenix.fire.R;
import com.peltenix.fire.work.city.ChooseCityActivity;
import com.peltenix.util.SpUtils;
import com.vallarex.businessbase.provider.CustomView;
import com.vallarex.businessbase.provider.IComponentProvider;
import com.vallarex.businessbase.provider.ProviderManager;

/**
 * The home tab: the city bar, which opens the city list, and the mall feed below it. A city chosen
 * here goes to the feed and, through the listener, to the shop tab.
 */
public class HomeFragment extends BaseHomeFragment {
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
        String cityName = SpUtils.getString("cityName", "");
        cityText.setText(cityName.isEmpty() ? "选择城市" : cityName);
        content.findViewById(R.id.lineCity).setOnClickListener(v -> {
            Intent intent = new Intent(getActivity(), ChooseCityActivity.class);
            intent.putExtra("cityCode", SpUtils.getString("cityCode", ""));
            getActivity().startActivityForResult(intent, REQUEST_CITY);
        });
        IComponentProvider provider = ProviderManager.getProvider(IComponentProvider.class);
        if (provider != null) {
            feedView = provider.getCustomView(getContext());
            feedView.setCityCode(SpUtils.getString("cityCode", ""));
            ((ViewGroup) content.findViewById(R.id.frameFeed)).addView(feedView.getView());
        }
        return content;
    }

    @Override
    public void onParentActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CITY || resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        String cityCode = data.getStringExtra("cityCode");
        cityText.setText(data.getStringExtra("city"));
        if (feedView != null) {
            feedView.setCityCode(cityCode);
        }
        if (cityChangeListener != null) {
            cityChangeListener.onCityChanged(cityCode);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (feedView != null) {
            feedView.onDestroy();
        }
    }

    public interface CityChangeListener {
        void onCityChanged(String cityCode);
    }
}
