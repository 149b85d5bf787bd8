/*
 * Carries the city code and paging values posted by getRecommendVideos. Only the city code is
 * required when the object is built.
 */
package com.vallarex.dynamiccomponent.service.params;

import com.peltenix.net.IHttpParam;

/**
 * 视频案例推荐列表接口请求参数
 */
public class VideoRecommendParam implements IHttpParam {

    private String cityCode;
    /**
     * Paging starts at page 1 with 4 items per page unless the setters change it before the
     * request is sent.
     */
    private int pageNum = 1;
    private int pageSize = 4;

    public VideoRecommendParam(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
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
}
