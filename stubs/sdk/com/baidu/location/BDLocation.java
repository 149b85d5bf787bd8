/*
 * Stand-in for the Baidu map SDK (see com.baidu.Places): the members the app calls.
 */
package com.baidu.location;

import java.util.List;

/** A located position with its address. */
public class BDLocation {
    public static final int TypeGpsLocation = 61;
    public static final int TypeNetWorkLocation = 161;
    public static final int TypeOffLineLocation = 66;

    int locType;
    double latitude;
    double longitude;
    float radius;
    String province;
    String city;
    String adCode;
    String cityCode;
    String addrStr;
    List<Poi> poiList;

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getAddrStr() {
        return addrStr;
    }

    /**
     * In this stub the location description is the same text as getAddrStr, whereas the Baidu SDK
     * returns a separate description of the location.
     */
    public String getLocationDescribe() {
        return addrStr;
    }

    public List<Poi> getPoiList() {
        return poiList;
    }
}
