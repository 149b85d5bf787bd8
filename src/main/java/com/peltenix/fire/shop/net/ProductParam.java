/*
 * Mutable request body for the page endpoints. It carries the city code, page number and size, and
 * two category ids. The presenter builds one per reload and then changes only pageNum for later
 * pages.
 */
package com.peltenix.fire.shop.net;

import com.peltenix.net.IHttpParam;

public class ProductParam implements IHttpParam {

    private String cityCode;
    private int pageNum;
    private int pageSize;
    /**
     * Left at 0 unless set; recommend requests never set this field or the one below.
     */
    private long parentVideoCaseCategoryId;
    private long videoCaseCategoryId;

    public String getCityCode() {
        return cityCode;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public long getParentVideoCaseCategoryId() {
        return parentVideoCaseCategoryId;
    }

    public long getVideoCaseCategoryId() {
        return videoCaseCategoryId;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setParentVideoCaseCategoryId(long parentVideoCaseCategoryId) {
        this.parentVideoCaseCategoryId = parentVideoCaseCategoryId;
    }

    public void setVideoCaseCategoryId(long videoCaseCategoryId) {
        this.videoCaseCategoryId = videoCaseCategoryId;
    }
}
