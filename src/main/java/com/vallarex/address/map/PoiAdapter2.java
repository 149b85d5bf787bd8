package com.vallarex.address.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Search results: places that match the keyword, with their distance from the device.
 */
public class PoiAdapter2 extends PoiAdapter {
    private LatLng latLng;
    private String searchKey;

    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public void replaceAll(ArrayList<PoiInfo> data) {
        setData(data);
    }

    public void addAll(ArrayList<PoiInfo> data) {
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    @Override
    protected String describe(PoiInfo poi) {
        if (latLng == null || poi.location == null) {
            return poi.address;
        }
        double dLat = Math.toRadians(poi.location.latitude - latLng.latitude);
        double dLng = Math.toRadians(poi.location.longitude - latLng.longitude);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(latLng.latitude))
                * Math.cos(Math.toRadians(poi.location.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
        return String.format(Locale.CHINA, "%.1fkm | %s", km, poi.address);
    }
}
