/*
 * Links a coupon instance to an order and a suborder by numeric id, with the amount it took off.
 * Every field but typeName is a primitive, so an unset id or amount reads as 0, not null.
 */
package com.vallarex.order.net.data;

import com.peltenix.net.IHttpVO;

/**
 * @Description: 优惠券信息
 */
public class OrderCouponListBean implements IHttpVO {

    private long couponInstanceId;
    /**
     * Stored as a binary double, so amounts added from several coupons can carry rounding error;
     * for example 0.1 + 0.2 yields 0.30000000000000004.
     */
    private double discountAmount;
    private long orderId;
    private long suborderId;
    private String typeName;

    public long getCouponInstanceId() {
        return couponInstanceId;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public long getOrderId() {
        return orderId;
    }

    public long getSuborderId() {
        return suborderId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setCouponInstanceId(long couponInstanceId) {
        this.couponInstanceId = couponInstanceId;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setSuborderId(long suborderId) {
        this.suborderId = suborderId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
