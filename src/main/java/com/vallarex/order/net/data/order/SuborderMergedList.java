/*
 * Holds a short summary of a merged suborder: its ids, product name, picture URL, SKU attributes
 * and status, each stored and returned unchanged.
 */
package com.vallarex.order.net.data.order;

import com.peltenix.net.IHttpVO;

public class SuborderMergedList implements IHttpVO {

    private long orderId;
    private String productName;
    /**
     * Kept as given; no URL format check is made.
     */
    private String productPicUrl;
    private String skuSaleAttr;
    /**
     * status is a raw int read as 0 when unset, and the ids are longs, so a missing suborderId
     * also reads as 0 rather than null.
     */
    private int status;
    private long suborderId;

    public long getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public String getSkuSaleAttr() {
        return skuSaleAttr;
    }

    public int getStatus() {
        return status;
    }

    public long getSuborderId() {
        return suborderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public void setSkuSaleAttr(String skuSaleAttr) {
        this.skuSaleAttr = skuSaleAttr;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setSuborderId(long suborderId) {
        this.suborderId = suborderId;
    }
}
