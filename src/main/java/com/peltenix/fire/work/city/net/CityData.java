package com.peltenix.fire.work.city.net;

import com.peltenix.net.IHttpVO;

/** A city of the city list: name, code, its picture and whether the service runs there. */
public class CityData implements IHttpVO {
    private String cityName;
    private String cityCode;
    private String icon;
    private boolean enable;

    public String getCityName() {
        return cityName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getIcon() {
        return icon;
    }

    public boolean isEnable() {
        return enable;
    }
}
