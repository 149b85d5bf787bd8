/*
 * Holds the paging and status filter for the order list request, which OrderApi sends as the POST
 * body. The presenter fills it before each fetch.
 */
package com.peltenix.fire.order.net.param;

import com.peltenix.net.IHttpParam;

public class OrderListParam implements IHttpParam {

    private int pageSize;
    /**
     * The presenter sets this from the offset the server returned for the previous page, not from
     * a page count.
     */
    private long offset;
    private String appStatus;

    public String getAppStatus() {
        return appStatus;
    }

    public long getOffset() {
        return offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setAppStatus(String appStatus) {
        this.appStatus = appStatus;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
