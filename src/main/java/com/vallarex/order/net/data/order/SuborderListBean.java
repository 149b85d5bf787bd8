/*
 * Describes one suborder inside an order detail: product and SKU data, prices, counts, status
 * codes and nested lists of coupons, refunds, merged suborders, distribute users and food entries.
 * Alongside the data it carries two view flags, isExpand and uploadMaterial, set through setters
 * like the other fields. Every getter returns the stored value or list reference and every setter
 * stores its argument unchanged, so nothing is recomputed or validated.
 */
package com.vallarex.order.net.data.order;

import com.peltenix.net.IHttpVO;
import com.vallarex.order.net.data.DistributeUserListBean;
import com.vallarex.order.net.data.FoodListBean;
import com.vallarex.order.net.data.OrderCouponListBean;
import com.vallarex.order.net.data.PaymentRefundDtoBean;

import java.util.List;

public class SuborderListBean implements IHttpVO {

    /**
     * isExpand : 展开收缩list状态
     * uploadMaterial : 是否上传素材
     */

    private String backRule;
    /**
     * deliverType, shootMode and status are raw ints; any value is accepted and unset ones read as
     * 0.
     */
    private int deliverType;
    private double discountPrice;
    /**
     * Like the other list fields, this is null until its setter runs and is returned by reference,
     * so adding to the returned list changes this suborder.
     */
    private List<DistributeUserListBean> distributeUserList;
    /**
     * foodCount is stored separately from orderFoodList; setting a list with three entries leaves
     * foodCount at whatever it was, 0 by default.
     */
    private int foodCount;
    private String makeDays;
    private double marketPrice;
    /**
     * The merged flag and suborderMergedList are independent; nothing here keeps the flag true
     * exactly when the list has entries.
     */
    private boolean merged;
    private List<OrderCouponListBean> orderCouponList;
    private String orderFeature;
    private List<FoodListBean> orderFoodList;
    /**
     * orderId and suborderId are longs here, matching MainOrderBean but not the String ids in
     * OrderAddressBean and PaymentRefundDtoBean.
     */
    private long orderId;
    /**
     * The four prices are separate doubles; paymentPrice is not derived from salePrice and
     * discountPrice, so a sale price of 50.0 with a discount of 5.0 does not set paymentPrice to
     * 45.0.
     */
    private double paymentPrice;
    private String productId;
    private String productName;
    private String productPicUrl;
    private List<PaymentRefundDtoBean> refundOrderList;
    private int remakeCount;
    private String remark;
    private double salePrice;
    private int shootMode;
    /**
     * skuCount, like remakeCount, is an int with no lower bound, so a negative value is stored if
     * passed in.
     */
    private int skuCount;
    private String skuId;
    private String skuSaleAttr;
    private int status;
    private long suborderId;
    /**
     * Entries here are SuborderMergedList objects, which carry their own orderId, suborderId and
     * status separate from this suborder's.
     */
    private List<SuborderMergedList> suborderMergedList;
    /**
     * With the getter isExpand() and setter setExpand(boolean), JavaBeans naming sees a property
     * called expand rather than isExpand.
     */
    private boolean isExpand;
    private boolean uploadMaterial;

    public String getBackRule() {
        return backRule;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public double getDiscountPrice() {
        return discountPrice;
    }

    public List<DistributeUserListBean> getDistributeUserList() {
        return distributeUserList;
    }

    public int getFoodCount() {
        return foodCount;
    }

    public String getMakeDays() {
        return makeDays;
    }

    public double getMarketPrice() {
        return marketPrice;
    }

    public List<OrderCouponListBean> getOrderCouponList() {
        return orderCouponList;
    }

    public String getOrderFeature() {
        return orderFeature;
    }

    public List<FoodListBean> getOrderFoodList() {
        return orderFoodList;
    }

    public long getOrderId() {
        return orderId;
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

    public List<PaymentRefundDtoBean> getRefundOrderList() {
        return refundOrderList;
    }

    public int getRemakeCount() {
        return remakeCount;
    }

    public String getRemark() {
        return remark;
    }

    public double getSalePrice() {
        return salePrice;
    }

    public int getShootMode() {
        return shootMode;
    }

    public int getSkuCount() {
        return skuCount;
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

    public long getSuborderId() {
        return suborderId;
    }

    public List<SuborderMergedList> getSuborderMergedList() {
        return suborderMergedList;
    }

    /**
     * Reads the view flag that setExpand writes; it starts false for every new instance.
     */
    public boolean isExpand() {
        return isExpand;
    }

    public boolean isMerged() {
        return merged;
    }

    public boolean isUploadMaterial() {
        return uploadMaterial;
    }

    public void setBackRule(String backRule) {
        this.backRule = backRule;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public void setDiscountPrice(double discountPrice) {
        this.discountPrice = discountPrice;
    }

    public void setDistributeUserList(List<DistributeUserListBean> distributeUserList) {
        this.distributeUserList = distributeUserList;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public void setFoodCount(int foodCount) {
        this.foodCount = foodCount;
    }

    public void setMakeDays(String makeDays) {
        this.makeDays = makeDays;
    }

    public void setMarketPrice(double marketPrice) {
        this.marketPrice = marketPrice;
    }

    public void setMerged(boolean merged) {
        this.merged = merged;
    }

    public void setOrderCouponList(List<OrderCouponListBean> orderCouponList) {
        this.orderCouponList = orderCouponList;
    }

    public void setOrderFeature(String orderFeature) {
        this.orderFeature = orderFeature;
    }

    public void setOrderFoodList(List<FoodListBean> orderFoodList) {
        this.orderFoodList = orderFoodList;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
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

    public void setRefundOrderList(List<PaymentRefundDtoBean> refundOrderList) {
        this.refundOrderList = refundOrderList;
    }

    public void setRemakeCount(int remakeCount) {
        this.remakeCount = remakeCount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSalePrice(double salePrice) {
        this.salePrice = salePrice;
    }

    public void setShootMode(int shootMode) {
        this.shootMode = shootMode;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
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

    public void setSuborderId(long suborderId) {
        this.suborderId = suborderId;
    }

    public void setSuborderMergedList(List<SuborderMergedList> suborderMergedList) {
        this.suborderMergedList = suborderMergedList;
    }

    /**
     * Starts false, so isUploadMaterial() returns false until this is called with true.
     */
    public void setUploadMaterial(boolean uploadMaterial) {
        this.uploadMaterial = uploadMaterial;
    }

}
