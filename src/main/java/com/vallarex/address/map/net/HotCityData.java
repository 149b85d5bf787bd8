package com.vallarex.address.map.net;

import com.peltenix.net.IHttpVO;

/**
 * A city the service is open in.
 */
public class HotCityData implements IHttpVO {
    private String cityName;
    private String cityCode;
    private boolean enable;

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public boolean isEnable() {
        return enable;
    }
}
