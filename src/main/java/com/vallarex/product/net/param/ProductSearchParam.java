package com.vallarex.product.net.param;

import com.peltenix.net.IHttpParam;

/**
 * A page of the keyword search over video cases in a city.
 */
public class ProductSearchParam implements IHttpParam {
    private String cityCode;
    private String keyword;
    private int pageNum;
    private int pageSize;

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
