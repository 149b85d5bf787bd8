/*
 * Stand-in for the CityPicker library (com.zaaach.citypicker), which no package registry serves: a
 * plain dialog listing the located city and the hot cities.
 */
package com.zaaach.citypicker;

import android.app.AlertDialog;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.zaaach.citypicker.adapter.OnPickListener;
import com.zaaach.citypicker.model.City;
import com.zaaach.citypicker.model.HotCity;
import com.zaaach.citypicker.model.LocatedCity;

import java.util.ArrayList;
import java.util.List;

/** Shows the located city, a "locate again" entry and the hot cities; a tap picks one. */
public class CityPicker {
    private final Context context;
    private LocatedCity locatedCity;
    private List<HotCity> hotCities = new ArrayList<>();
    private OnPickListener listener;

    private CityPicker(Context context) {
        this.context = context;
    }

    public static CityPicker from(FragmentActivity activity) {
        return new CityPicker(activity);
    }

    public CityPicker enableAnimation(boolean enable) {
        return this;
    }

    public CityPicker setLocatedCity(LocatedCity city) {
        this.locatedCity = city;
        return this;
    }

    public CityPicker setHotCities(List<HotCity> cities) {
        this.hotCities = cities;
        return this;
    }

    public CityPicker setOnPickListener(OnPickListener listener) {
        this.listener = listener;
        return this;
    }

    /** A new location for the open picker; state is the library's LocateState. */
    public void locateComplete(LocatedCity city, int state) {
        this.locatedCity = city;
    }

    public void show() {
        final List<City> cities = new ArrayList<>();
        if (locatedCity != null && locatedCity.getName() != null) {
            cities.add(locatedCity);
        }
        cities.addAll(hotCities);
        String[] names = new String[cities.size() + 1];
        names[0] = "重新定位";
        for (int i = 0; i < cities.size(); i++) {
            names[i + 1] = cities.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setItems(names, (d, which) -> {
                    if (listener == null) {
                        return;
                    }
                    if (which == 0) {
                        listener.onLocate();
                    } else {
                        listener.onPick(which - 1, cities.get(which - 1));
                    }
                })
                .setOnCancelListener(d -> {
                    if (listener != null) {
                        listener.onCancel();
                    }
                })
                .show();
    }
}
