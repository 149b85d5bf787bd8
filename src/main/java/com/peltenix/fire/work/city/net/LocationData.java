package com.peltenix.fire.work.city.net;

import com.peltenix.net.IHttpVO;

/** The city a location lies in. */
public class LocationData implements IHttpVO {
    private String cityName;
    private String cityCode;

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }
}
