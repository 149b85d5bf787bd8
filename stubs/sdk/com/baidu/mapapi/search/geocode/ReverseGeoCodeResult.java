/*
 * Stand-in for the Baidu map SDK (see com.baidu.Places): the members the app calls.
 */
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

/** A point's address, its region and the places nearest to it. */
public class ReverseGeoCodeResult extends SearchResult {
    String address;
    int adcode;
    AddressComponent addressDetail;
    List<PoiInfo> poiList = new ArrayList<>();

    public String getAddress() {
        return address;
    }

    public int getAdcode() {
        return adcode;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public List<PoiInfo> getPoiList() {
        return poiList;
    }

    /** Named regions the point lies in; the stand-in knows none. */
    public List<PoiRegionsInfo> getPoiRegionsInfoList() {
        return null;
    }

    public static class AddressComponent {
        public String province;
        public String city;
        public String district;
    }

    public static class PoiRegionsInfo {
        public String getRegionName() {
            return null;
        }
    }
}
