/*
 * Holds the top-level figures for one order: identifiers, status codes, timestamps, schedule
 * strings and four price totals. Each value is stored and returned exactly as set; no total is
 * recomputed from the others and no status is derived from another, so a caller that changes one
 * price must set any dependent total itself. Unset numeric fields read as 0 and unset strings as
 * null.
 */
package com.vallarex.order.net.data.order;

import com.peltenix.net.IHttpVO;

/**
 * @Description: 订单主要信息
 */
public class MainOrderBean implements IHttpVO {

    /**
     * appStatus, status and commentStatus are separate ints with no range checks and no link
     * between them; setting one leaves the others untouched.
     */
    private int appStatus;
    private long autoCloseTime;
    private int commentStatus;
    private String completeSchedule;
    private long deliverDateTime;
    private long gmtCreated;
    private long orderId;
    private String shootSchedule;
    /**
     * shotDateTime and shotEndDateTime are set independently, so nothing here guarantees the end
     * is not before the start.
     */
    private long shotDateTime;
    private long shotEndDateTime;
    private int status;
    /**
     * The totals are binary doubles, so a difference such as 0.3 - 0.1 gives 0.19999999999999998;
     * values read back here are not rounded.
     */
    private double totalDiscountPrice;
    private double totalMarketPrice;
    /**
     * totalPaymentPrice is not computed from totalSalePrice and totalDiscountPrice; with sale
     * 100.0 and discount 20.0 it still reads whatever was last set, or 0.0 if never set.
     */
    private double totalPaymentPrice;
    private double totalSalePrice;

    public int getAppStatus() {
        return appStatus;
    }

    public long getAutoCloseTime() {
        return autoCloseTime;
    }

    public int getCommentStatus() {
        return commentStatus;
    }

    public String getCompleteSchedule() {
        return completeSchedule;
    }

    public long getDeliverDateTime() {
        return deliverDateTime;
    }

    public long getGmtCreated() {
        return gmtCreated;
    }

    public long getOrderId() {
        return orderId;
    }

    public String getShootSchedule() {
        return shootSchedule;
    }

    public long getShotDateTime() {
        return shotDateTime;
    }

    public long getShotEndDateTime() {
        return shotEndDateTime;
    }

    public int getStatus() {
        return status;
    }

    public double getTotalDiscountPrice() {
        return totalDiscountPrice;
    }

    public double getTotalMarketPrice() {
        return totalMarketPrice;
    }

    public double getTotalPaymentPrice() {
        return totalPaymentPrice;
    }

    public double getTotalSalePrice() {
        return totalSalePrice;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public void setAutoCloseTime(long autoCloseTime) {
        this.autoCloseTime = autoCloseTime;
    }

    public void setCommentStatus(int commentStatus) {
        this.commentStatus = commentStatus;
    }

    public void setCompleteSchedule(String completeSchedule) {
        this.completeSchedule = completeSchedule;
    }

    public void setDeliverDateTime(long deliverDateTime) {
        this.deliverDateTime = deliverDateTime;
    }

    public void setGmtCreated(long gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setShootSchedule(String shootSchedule) {
        this.shootSchedule = shootSchedule;
    }

    public void setShotDateTime(long shotDateTime) {
        this.shotDateTime = shotDateTime;
    }

    public void setShotEndDateTime(long shotEndDateTime) {
        this.shotEndDateTime = shotEndDateTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTotalDiscountPrice(double totalDiscountPrice) {
        this.totalDiscountPrice = totalDiscountPrice;
    }

    public void setTotalMarketPrice(double totalMarketPrice) {
        this.totalMarketPrice = totalMarketPrice;
    }

    public void setTotalPaymentPrice(double totalPaymentPrice) {
        this.totalPaymentPrice = totalPaymentPrice;
    }

    public void setTotalSalePrice(double totalSalePrice) {
        this.totalSalePrice = totalSalePrice;
    }
}
