/*
 * Records one refund against a payment, tying it to an order, a suborder, a payment order and a
 * member through String identifiers. Amount, status and the two timestamps are primitives, so a
 * bean whose values were never set reports price 0.0, status 0 and timestamps 0 instead of null.
 * Setters store values unchanged, and no field is derived from another.
 */
package com.vallarex.order.net.data;

import com.peltenix.net.IHttpVO;

/**
 * @Description: 退款订单信息
 */
public class PaymentRefundDtoBean implements IHttpVO {

    private String channel;
    /**
     * gmtCreated and gmtModified are independent longs; nothing here keeps gmtModified at or after
     * gmtCreated, and an unset value of 0 looks the same as an explicit 0.
     */
    private long gmtCreated;
    private long gmtModified;
    private String memberId;
    private String orderId;
    private String paymentOrderId;
    private double price;
    private String refundId;
    private String refundTurnover;
    private String remark;
    /**
     * A raw int with no range check; any value passed to setStatus is kept as is.
     */
    private int status;
    /**
     * Text here, while OrderCouponListBean keeps suborderId as a long.
     */
    private String suborderId;

    public String getChannel() {
        return channel;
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

    public String getOrderId() {
        return orderId;
    }

    public String getPaymentOrderId() {
        return paymentOrderId;
    }

    public double getPrice() {
        return price;
    }

    public String getRefundId() {
        return refundId;
    }

    public String getRefundTurnover() {
        return refundTurnover;
    }

    public String getRemark() {
        return remark;
    }

    public int getStatus() {
        return status;
    }

    public String getSuborderId() {
        return suborderId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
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

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setPaymentOrderId(String paymentOrderId) {
        this.paymentOrderId = paymentOrderId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRefundId(String refundId) {
        this.refundId = refundId;
    }

    public void setRefundTurnover(String refundTurnover) {
        this.refundTurnover = refundTurnover;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuborderId(String suborderId) {
        this.suborderId = suborderId;
    }
}
