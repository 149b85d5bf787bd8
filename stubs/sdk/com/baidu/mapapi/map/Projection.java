/*
 * Stand-in for the Baidu map SDK (see com.baidu.Places): the members the app calls.
 */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

/** Turns screen points into map points around the map's centre. */
public class Projection {
    private final BaiduMap map;

    Projection(BaiduMap map) {
        this.map = map;
    }

    /** At zoom z one pixel spans 360 / (256 * 2^z) degrees of longitude. */
    public LatLng fromScreenLocation(Point point) {
        MapStatus status = map.getMapStatus();
        LatLng centre = status.target == null ? new LatLng(0, 0) : status.target;
        Point anchor = status.targetScreen == null ? new Point(0, 0) : status.targetScreen;
        double degreesPerPixel = 360.0 / (256 * Math.pow(2, status.zoom));
        return new LatLng(centre.latitude - (point.y - anchor.y) * degreesPerPixel,
                centre.longitude + (point.x - anchor.x) * degreesPerPixel);
    }
}
