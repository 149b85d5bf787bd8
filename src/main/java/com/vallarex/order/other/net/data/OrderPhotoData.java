/*
 * Holds the photo record of an order or suborder for the network layer's IHttpVO type. It carries
 * three URL fields, creation and modification times, a deleted flag and member, merchant, order,
 * suborder and material ids. It has only field accessors, with no checks or derived values.
 */
package com.vallarex.order.other.net.data;

import com.peltenix.net.IHttpVO;

public class OrderPhotoData implements IHttpVO {

    /**
     * Exposed through isDeleted and setDeleted, following the bean naming for booleans.
     */
    private boolean deleted;
    /**
     * Each URL field is one String, even though the names are plural; nothing here splits or
     * checks it, so its format is fixed by whoever fills and reads it.
     */
    private String environmentUrls;
    private String foodUrls;
    /**
     * Both times are raw longs whose unit is not set in this class.
     */
    private long gmtCreated;
    private long gmtModified;
    /**
     * Ids are Strings here, while VideoUrlData keeps orderId and suborderId as longs, so values
     * passed between the two need converting.
     */
    private String memberId;
    private String merchantId;
    private String orderId;
    private String orderMaterialId;
    private String shopLogoUrls;
    private String suborderId;

    public String getEnvironmentUrls() {
        return environmentUrls;
    }

    public String getFoodUrls() {
        return foodUrls;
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

    public String getMerchantId() {
        return merchantId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderMaterialId() {
        return orderMaterialId;
    }

    public String getShopLogoUrls() {
        return shopLogoUrls;
    }

    public String getSuborderId() {
        return suborderId;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setEnvironmentUrls(String environmentUrls) {
        this.environmentUrls = environmentUrls;
    }

    public void setFoodUrls(String foodUrls) {
        this.foodUrls = foodUrls;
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

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderMaterialId(String orderMaterialId) {
        this.orderMaterialId = orderMaterialId;
    }

    public void setShopLogoUrls(String shopLogoUrls) {
        this.shopLogoUrls = shopLogoUrls;
    }

    public void setSuborderId(String suborderId) {
        this.suborderId = suborderId;
    }
}
