/*
 * Stand-in for the Baidu map SDK (see com.baidu.Places): the members the app calls.
 */
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** Describes a point by the known places around it, nearest first; answers on the main thread. */
public class GeoCoder {
    private OnGetGeoCoderResultListener listener;

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    /**
     * The answer is built at once from the app's known places instead of a network query to
     * Baidu's service, then posted to the main thread; region info stays empty in this stub.
     */
    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        final ReverseGeoCodeResult result = new ReverseGeoCodeResult();
        List<JsonObject> places = new ArrayList<>(Places.all());
        final double lat = option.location.latitude;
        final double lng = option.location.longitude;
        places.sort(Comparator.comparingDouble(p -> Places.distance(p, lat, lng)));
        double limit = option.radius / 111000.0;
        for (JsonObject place : places) {
            if (Places.distance(place, lat, lng) <= limit * limit) {
                result.poiList.add(new PoiInfo(place));
            }
        }
        if (result.poiList.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            JsonObject nearest = places.get(0);
            result.address = nearest.get("province").getAsString() + nearest.get("city").getAsString()
                    + nearest.get("district").getAsString() + nearest.get("address").getAsString();
            result.adcode = nearest.get("adcode").getAsInt();
            result.addressDetail = new ReverseGeoCodeResult.AddressComponent();
            result.addressDetail.province = nearest.get("province").getAsString();
            result.addressDetail.city = nearest.get("city").getAsString();
            result.addressDetail.district = nearest.get("district").getAsString();
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetReverseGeoCodeResult(result);
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
