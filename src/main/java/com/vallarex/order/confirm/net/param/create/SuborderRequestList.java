/*
 * Describes one suborder line in a create-order request: product and SKU ids, a count, four price
 * amounts and the applied coupons, through plain getters and setters. It is the element type of
 * CreateOrderMessageParam.OrderRequestList and shares a subset of SuborderRequestListBean's
 * fields. No method derives one amount from another, so keeping prices consistent with the coupons
 * is up to the caller.
 */
package com.vallarex.order.confirm.net.param.create;

import com.peltenix.net.IHttpParam;

import java.util.List;

public class SuborderRequestList implements IHttpParam {

    /**
     * Null until set. The setter stores the caller's list itself, so later changes to it are seen
     * here.
     */
    private List<CouponRequestList> couponRequestList;

    private double discountPrice;

    private double marketPrice;

    /**
     * Stored independently of the other three prices and skuCount; it is 0.0 until set.
     */
    private double paymentPrice;

    private String productId;

    private double salePrice;

    private int skuCount;

    private String skuId;

    public List<CouponRequestList> getCouponRequestList() {
        return couponRequestList;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public String getProductId() {
        return productId;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setCouponRequestList(List<CouponRequestList> list) {
        this.couponRequestList = list;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }
}
