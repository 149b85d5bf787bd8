/*
 * Order notice value object carrying an order id and a sub-order id as plain strings, with getters
 * and setters only.
 */
package com.peltenix.fire.net.vo;

import com.peltenix.net.IHttpVO;

/**
 * 订单通知数据
 */

public class NoticeReceiverOrderData implements IHttpVO {

    /**
     * 订单ID
     */
    private String orderId;

    /**
     * 子订单ID
     */
    private String suborderId;

    public String getOrderId() {
        return orderId;
    }

    public String getSuborderId() {
        return suborderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSuborderId(String suborderId) {
        this.suborderId = suborderId;
    }
}
