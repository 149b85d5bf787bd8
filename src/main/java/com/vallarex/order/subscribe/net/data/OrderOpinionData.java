/*
 * Response value object for the opinion attached to a list row, reached through
 * OrderSubscribeListData.getOrderOpinion. It holds the opinion text with its own id and the
 * member, order and suborder ids, all as strings.
 */
package com.vallarex.order.subscribe.net.data;

import com.peltenix.net.IHttpVO;

public class OrderOpinionData implements IHttpVO {

    private String memberId;
    /**
     * Free text that is passed through unchanged; it is null until set.
     */
    private String opinionDesc;
    private String orderId;
    private String orderOpinionId;
    private String suborderId;

    public String getMemberId() {
        return memberId;
    }

    public String getOpinionDesc() {
        return opinionDesc;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderOpinionId() {
        return orderOpinionId;
    }

    public String getSuborderId() {
        return suborderId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOpinionDesc(String opinionDesc) {
        this.opinionDesc = opinionDesc;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderOpinionId(String orderOpinionId) {
        this.orderOpinionId = orderOpinionId;
    }

    public void setSuborderId(String suborderId) {
        this.suborderId = suborderId;
    }
}
