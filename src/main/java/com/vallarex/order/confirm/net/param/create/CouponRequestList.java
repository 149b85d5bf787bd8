/*
 * Describes one coupon applied to a product SKU: its instance id, discount amount, target product
 * and SKU, and a type name, all through plain getters and setters. Both SuborderRequestList and
 * SuborderRequestListBean list this type.
 */
package com.vallarex.order.confirm.net.param.create;

import com.peltenix.net.IHttpParam;

public class CouponRequestList implements IHttpParam {

    private String couponInstanceId;
    /**
     * Stored as given; nothing here ties it to a suborder's discountPrice.
     */
    private double discountAmount;
    private String productId;
    private String skuId;
    private String typeName;


    public String getCouponInstanceId() {
        return couponInstanceId;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public String getProductId() {
        return productId;
    }

    public String getSkuId() {
        return skuId;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setCouponInstanceId(String couponInstanceId) {
        this.couponInstanceId = couponInstanceId;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

}
