/*
 * Holds one opinion record for the network layer's IHttpVO type. It carries the opinion text, its
 * own id, a completion id, member, order and suborder ids, and creation and modification times. It
 * has only field accessors, so any null or empty value passes through unchanged.
 */
package com.vallarex.order.other.net.data;

import com.peltenix.net.IHttpVO;

public class SuggestSearchData implements IHttpVO {

    private String completeId;
    /**
     * Raw longs whose unit is not set in this class; both default to 0 when never set.
     */
    private long gmtCreated;
    private long gmtModified;
    private String memberId;
    private String opinionDesc;
    /**
     * A String id, unlike the long orderId and suborderId in VideoUrlData.
     */
    private String orderId;
    private String orderOpinionId;
    private String suborderId;

    public String getCompleteId() {
        return completeId;
    }

    public long getGmtCreated() {
        return gmtCreated;
    }

    public long getGmtModified() {
        return gmtModified;
    }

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

    public void setCompleteId(String completeId) {
        this.completeId = completeId;
    }

    public void setGmtCreated(long gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public void setGmtModified(long gmtModified) {
        this.gmtModified = gmtModified;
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
