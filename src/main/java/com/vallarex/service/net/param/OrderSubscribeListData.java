/*
 * Response value object for one entry of a subscription order list, filled through setters and
 * read through getters, with no logic of its own. It holds product display data, shooting start
 * and end times, a delivery time, counts and integer status codes. Order and sub-order ids are
 * strings here, which matches SubscribeDetailParam but not the long ids that BriefQA and
 * ScriptParam take, so a value read here must be converted before it goes into those.
 */
package com.vallarex.service.net.param;

import com.peltenix.net.IHttpVO;

public class OrderSubscribeListData implements IHttpVO {

    private String productId;
    private String productName;
    private String productPreTitle;
    private String productPicUrl;
    private String skuSaleAttr; //商品标示集合
    private int remakeCount; //返图次数
    private int makeDuration; //制作时长
    /**
     * These timestamps are longs, and nothing in this class fixes their unit. A value missing from
     * the response reads as 0.
     */
    private long shotDateTime; //拍摄开始时间
    private long shotEndDateTime; //拍摄结束时间
    /**
     * This string sits beside the two numeric shooting times, and nothing here keeps it consistent
     * with them.
     */
    private String shootSchedule;
    private String suborderId; //子订单号
    private long deliverDateTime; //交片时间
    /**
     * productType, status and appStatus are int codes whose meanings are not defined in this
     * class. An absent value reads as 0.
     */
    private int productType; //商品类型
    private int status; //状态
    private String orderId; //服务订单号
    private int appStatus; //跳转目标


    /**
     * The accessors below are plain field access with no checks, so null strings and zero numbers
     * pass through unchanged.
     */
    public int getAppStatus() {
        return appStatus;
    }

    public long getDeliverDateTime() {
        return deliverDateTime;
    }

    public int getMakeDuration() {
        return makeDuration;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public String getProductPreTitle() {
        return productPreTitle;
    }

    public int getProductType() {
        return productType;
    }

    public int getRemakeCount() {
        return remakeCount;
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

    public String getSkuSaleAttr() {
        return skuSaleAttr;
    }

    public int getStatus() {
        return status;
    }

    public String getSuborderId() {
        return suborderId;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public void setDeliverDateTime(long deliverDateTime) {
        this.deliverDateTime = deliverDateTime;
    }

    public void setMakeDuration(int makeDuration) {
        this.makeDuration = makeDuration;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public void setProductPreTitle(String productPreTitle) {
        this.productPreTitle = productPreTitle;
    }

    public void setProductType(int productType) {
        this.productType = productType;
    }

    public void setRemakeCount(int remakeCount) {
        this.remakeCount = remakeCount;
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

    public void setSkuSaleAttr(String skuSaleAttr) {
        this.skuSaleAttr = skuSaleAttr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuborderId(String suborderId) {
        this.suborderId = suborderId;
    }
}
