/*
 * Stand-in for the Baidu map SDK (see com.baidu.Places): the members the app calls.
 */
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.Places;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Reports the configured location (places.json) to its listeners on the main thread once started. */
public class LocationClient {
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        listeners.add(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    /**
     * Each start posts a single report of the configured place, always typed as a network fix, and
     * the scan span is ignored, unlike the Baidu SDK, which fixes the device's real position and
     * repeats the report at the scan interval.
     */
    public void start() {
        started = true;
        handler.post(() -> {
            if (!started) {
                return;
            }
            BDLocation location = locate();
            for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        JsonObject here = Places.location();
        BDLocation location = new BDLocation();
        location.locType = BDLocation.TypeNetWorkLocation;
        location.latitude = here.get("latitude").getAsDouble();
        location.longitude = here.get("longitude").getAsDouble();
        location.radius = here.get("radius").getAsFloat();
        if (option.needAddress) {
            location.province = here.get("province").getAsString();
            location.city = here.get("city").getAsString();
            location.adCode = here.get("adcode").getAsString();
            location.cityCode = here.get("cityCode").getAsString();
            location.addrStr = here.get("address").getAsString();
        }
        if (option.needPoiList) {
            List<JsonObject> places = new ArrayList<>(Places.all());
            places.sort(Comparator.comparingDouble(p -> Places.distance(p, location.latitude, location.longitude)));
            location.poiList = new ArrayList<>();
            for (JsonObject place : places) {
                location.poiList.add(new Poi(place.get("name").getAsString()));
            }
        }
        return location;
    }
}
