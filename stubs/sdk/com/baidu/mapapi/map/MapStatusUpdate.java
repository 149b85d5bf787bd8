/*
 * Stand-in for the Baidu map SDK (see com.baidu.Places): the members the app calls.
 */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

/** A change of the map's status: any part left null keeps its current value. */
public class MapStatusUpdate {
    final LatLng target;
    final android.graphics.Point targetScreen;
    final Float zoom;

    MapStatusUpdate(LatLng target, android.graphics.Point targetScreen, Float zoom) {
        this.target = target;
        this.targetScreen = targetScreen;
        this.zoom = zoom;
    }
}
