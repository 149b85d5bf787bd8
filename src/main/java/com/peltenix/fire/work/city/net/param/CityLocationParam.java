/*
 * Request body for reverse geocoding, holding the longitude and latitude in the order the
 * constructor receives them.
 */
package com.peltenix.fire.work.city.net.param;

import com.peltenix.net.IHttpParam;

/**
 * @Describe: 上传位置信息
 */
public class CityLocationParam implements IHttpParam {

    private double lng;
    private double lat;

    public CityLocationParam(double longitude, double latitude) {
        this.lng = longitude;
        this.lat = latitude;
    }
}
