/*
 * Mutable pair of an order id and a sub-order id, both 0 until set; BriefQA carries a list of
 * these.
 */
package com.vallarex.service.net.param;

import com.peltenix.net.IHttpParam;

public class OrderMaterial implements IHttpParam {
    private long orderId;
    private long suborderId;

    public long getOrderId() {
        return orderId;
    }

    public long getSuborderId() {
        return suborderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setSuborderId(long suborderId) {
        this.suborderId = suborderId;
    }
}
