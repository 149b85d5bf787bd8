/*
 * Response value object for one material entry of a list row, reached through
 * OrderSubscribeListData.getMaterials. It holds product, SKU, member and id fields, a duration, a
 * video URL and a status. Every field is a string except status, and all access goes through plain
 * getters and setters with no validation.
 */
package com.vallarex.order.subscribe.net.data;

import com.peltenix.net.IHttpVO;

public class MaterialsData implements IHttpVO {

    private String bizUse;
    private String mainUserId;
    /**
     * The duration is kept as raw text; no unit is applied and it is not parsed here.
     */
    private String makeDuration;
    private String memberId;
    private String orderId;
    private String productId;
    private String productName;
    private String productPicUrl;
    private String productPreTitle;
    private String skuId;
    private String skuSaleAttr;
    /**
     * The only numeric field. It is 0 until set, and this class defines no status codes.
     */
    private int status;
    /**
     * A string id, like the row-level suborderId that the list screen parses with Long.parseLong.
     */
    private String suborderId;
    /**
     * Stored and returned as given, with no URL checks.
     */
    private String videoUrl;

    public String getBizUse() {
        return bizUse;
    }

    public String getMainUserId() {
        return mainUserId;
    }

    public String getMakeDuration() {
        return makeDuration;
    }

    public String getMemberId() {
        return memberId;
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

    public String getSkuId() {
        return skuId;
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

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setBizUse(String bizUse) {
        this.bizUse = bizUse;
    }

    public void setMainUserId(String mainUserId) {
        this.mainUserId = mainUserId;
    }

    public void setMakeDuration(String makeDuration) {
        this.makeDuration = makeDuration;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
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

    public void setSkuId(String skuId) {
        this.skuId = skuId;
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

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
