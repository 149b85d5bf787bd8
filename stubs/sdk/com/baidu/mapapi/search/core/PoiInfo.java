/*
 * Stand-in for the Baidu map SDK (see com.baidu.Places): the members the app calls.
 */
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;
import com.google.gson.JsonObject;

/** A place: its name, address, city and position. */
public class PoiInfo {
    public String name;
    public String address;
    public String city;
    public String province;
    public String area;
    public LatLng location;

    public PoiInfo() {
    }

    public PoiInfo(JsonObject place) {
        name = place.get("name").getAsString();
        address = place.get("address").getAsString();
        city = place.get("city").getAsString();
        province = place.get("province").getAsString();
        area = place.get("district").getAsString();
        location = new LatLng(place.get("latitude").getAsDouble(), place.get("longitude").getAsDouble());
    }

    public String getName() {
        return name;
    }

    public LatLng getLocation() {
        return location;
    }

    @Override
    public String toString() {
        return "PoiInfo: name = " + name + "; address = " + address;
    }
}
