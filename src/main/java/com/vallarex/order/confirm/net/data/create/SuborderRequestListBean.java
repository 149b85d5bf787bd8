/*
 * Describes one suborder line of a create-order message: a single SKU with product details, a
 * count, four price amounts, applied coupons, food choices and several integer and text values. It
 * is the element type of the suborder list in CreateOrderMessageData.OrderRequestListBean. Members
 * are plain get/set pairs with no computation. Price fields are not derived from each other or
 * from the coupons, and each list getter returns the stored reference.
 */
package com.vallarex.order.confirm.net.data.create;

import com.peltenix.net.IHttpVO;
import com.vallarex.order.confirm.net.param.create.CouponRequestList;
import com.vallarex.order.net.data.SkuData;

import java.util.List;

public class SuborderRequestListBean implements IHttpVO {

    /**
     * Uses the same CouponRequestList type as SuborderRequestList, so coupon objects fit both the
     * parameter and data trees without conversion.
     */
    private List<CouponRequestList> couponRequestList;

    /**
     * Integer code stored as given, with no meaning or range check attached here; it is 0 until
     * set.
     */
    private int deliverType;
    private double discountPrice;

    private List<FoodRequestList> foodRequestList;

    /**
     * Kept as a String, so no day count is parsed or validated here.
     */
    private String makeDays;
    private double marketPrice;

    private String orderFeature;
    /**
     * Stored independently of salePrice, marketPrice, discountPrice and skuCount; nothing here
     * computes one from another.
     */
    private double paymentPrice;
    private String productId;
    private String productName;

    private String productPicUrl;
    private int remakeCount;
    private double salePrice;
    /**
     * Another integer code stored without interpretation, like deliverType.
     */
    private int shootMode;
    /**
     * Held as a long and neither converted nor checked, so its unit is whatever the caller
     * supplies.
     */
    private long shotDateTime;

    /**
     * Entries use SkuData from the shared order package, so changes to that class change this
     * message's shape.
     */
    private List<SkuData> skuAttrList;
    /**
     * Stored with no link to the price fields; any multiplying or totalling is left to callers.
     */
    private int skuCount;
    private String skuId;

    public List<CouponRequestList> getCouponRequestList() {
        return couponRequestList;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public List<FoodRequestList> getFoodRequestList() {
        return foodRequestList;
    }

    public String getMakeDays() {
        return makeDays;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public String getOrderFeature() {
        return orderFeature;
    }

    public double getPaymentPrice() {
        return paymentPrice;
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

    public int getRemakeCount() {
        return remakeCount;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getShootMode() {
        return shootMode;
    }

    public long getShotDateTime() {
        return shotDateTime;
    }

    public List<SkuData> getSkuAttrList() {
        return skuAttrList;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setCouponRequestList(List<CouponRequestList> couponRequestList) {
        this.couponRequestList = couponRequestList;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setFoodRequestList(List<FoodRequestList> foodRequestList) {
        this.foodRequestList = foodRequestList;
    }

    public void setMakeDays(String makeDays) {
        this.makeDays = makeDays;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setOrderFeature(String orderFeature) {
        this.orderFeature = orderFeature;
    }

    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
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

    public void setRemakeCount(int remakeCount) {
        this.remakeCount = remakeCount;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setShootMode(int shootMode) {
        this.shootMode = shootMode;
    }

    public void setShotDateTime(long shotDateTime) {
        this.shotDateTime = shotDateTime;
    }

    public void setSkuAttrList(List<SkuData> skuAttrList) {
        this.skuAttrList = skuAttrList;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    /**
     * One food choice within a suborder. Its id, name, type, feature text and group are all stored
     * and returned unchanged.
     */
    public static class FoodRequestList implements IHttpVO {

        private String foodFeature;
        private String foodId;
        private String foodName;
        private String foodType;
        /**
         * Plain int defaulting to 0, with no range or uniqueness rule here.
         */
        private int group;

        public String getFoodFeature() {
            return foodFeature;
        }

        public String getFoodId() {
            return foodId;
        }

        public String getFoodName() {
            return foodName;
        }

        public String getFoodType() {
            return foodType;
        }

        public int getGroup() {
            return group;
        }

        public void setFoodFeature(String foodFeature) {
            this.foodFeature = foodFeature;
        }

        public void setFoodId(String foodId) {
            this.foodId = foodId;
        }

        public void setFoodName(String foodName) {
            this.foodName = foodName;
        }

        public void setFoodType(String foodType) {
            this.foodType = foodType;
        }

        public void setGroup(int group) {
            this.group = group;
        }

    }

}
