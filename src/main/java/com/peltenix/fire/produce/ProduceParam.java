/*
 * Request parameter object implementing IHttpParam, carrying two long category ids, an int
 * otherTwoId and a city code. Only plain accessors, no defaults beyond 0 and null.
 */
package com.peltenix.fire.produce;

import com.peltenix.net.IHttpParam;

public class ProduceParam implements IHttpParam {

    private long categoryOneId;

    private long categoryTwoId;

    /**
     * Stored as int, unlike the two long category ids beside it.
     */
    private int otherTwoId;

    /**
     * Null until setCityCode is called.
     */
    private String cityCode;

    public long getCategoryOneId() {
        return categoryOneId;
    }

    public long getCategoryTwoId() {
        return categoryTwoId;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getOtherTwoId() {
        return otherTwoId;
    }

    public void setCategoryOneId(long categoryOneId) {
        this.categoryOneId = categoryOneId;
    }

    public void setCategoryTwoId(long categoryTwoId) {
        this.categoryTwoId = categoryTwoId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setOtherTwoId(int otherTwoId) {
        this.otherTwoId = otherTwoId;
    }
}
