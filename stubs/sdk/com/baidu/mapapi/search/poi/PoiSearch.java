/*
 * Stand-in for the Baidu map SDK (see com.baidu.Places): the members the app calls.
 */
package com.baidu.mapapi.search.poi;

import android.os.Handler;
import android.os.Looper;

import com.baidu.Places;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Finds the known places whose name or address holds the keyword, in the city when one is given. */
public class PoiSearch {
    private static final int PAGE_SIZE = 10;
    private OnGetPoiSearchResultListener listener;

    public static PoiSearch newInstance() {
        return new PoiSearch();
    }

    public void setOnGetPoiSearchResultListener(OnGetPoiSearchResultListener listener) {
        this.listener = listener;
    }

    /**
     * Rather than querying Baidu's service, this stub matches known places by a plain substring of
     * name or address, with a loose prefix match on city, and posts the page to the main thread.
     */
    public boolean searchInCity(PoiCitySearchOption option) {
        List<PoiInfo> found = new ArrayList<>();
        for (JsonObject place : Places.all()) {
            boolean inCity = option.city == null || option.city.isEmpty()
                    || place.get("city").getAsString().startsWith(option.city) || option.city.startsWith(place.get("city").getAsString());
            boolean matches = option.keyword != null && !option.keyword.isEmpty()
                    && (place.get("name").getAsString().contains(option.keyword) || place.get("address").getAsString().contains(option.keyword));
            if (inCity && matches) {
                found.add(new PoiInfo(place));
            }
        }
        final PoiResult result = new PoiResult();
        int from = option.pageNum * PAGE_SIZE;
        for (int i = from; i < Math.min(found.size(), from + PAGE_SIZE); i++) {
            result.allPoi.add(found.get(i));
        }
        result.totalPoiNum = found.size();
        result.totalPageNum = (found.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        if (result.allPoi.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onGetPoiResult(result);
            }
        });
        return true;
    }
}
