/*
 * Response value object for one row of the service-order list. The list fragment's adapter renders
 * it, and its suborder id drives the detail, service and share actions. It nests HunterInfoData,
 * OrderBriefData, OrderOpinionData, OrderPermissionData, OrderVideoPieceData, UserInfoData and a
 * list of MaterialsData next to product fields, two int status values and long time values. Every
 * member is a plain getter or setter with no validation or defaults beyond Java's own.
 */
package com.vallarex.order.subscribe.net.data;

import com.vallarex.order.net.data.order.OrderPermissionData;
import com.peltenix.net.IHttpVO;

import java.util.List;

public class OrderSubscribeListData implements IHttpVO {

    /**
     * A separate value from status below; both are ints and read 0 until set.
     */
    private int appStatus;
    /**
     * Numeric time value that reads 0 until set; no unit conversion happens here.
     */
    private long deliverDateTime;
    private HunterInfoData hunterInfo;
    private int leftRemakeCount;
    private OrderBriefData orderBrief;
    /**
     * Held as a string here, while SubscribeParam carries the order id as a long.
     */
    private String orderId;
    private OrderOpinionData orderOpinion;
    /**
     * The nested UserInfoData carries its own orderPermission in addition to this one.
     */
    private OrderPermissionData orderPermission;
    private OrderVideoPieceData orderVideoPiece;
    private String productId;
    private String productName;
    private String productPicUrl;
    private String productPreTitle;
    private int productType;
    /**
     * Schedule text kept as a string, next to the long values shotDateTime and shotEndDateTime.
     */
    private String shootSchedule;
    private long shotDateTime;
    private long shotEndDateTime;
    private String skuSaleAttr;
    private int status;
    /**
     * The list screen parses this with Long.parseLong for the service detail and share actions,
     * but passes it unparsed to SubscribeDetailActivity.
     */
    private String suborderId;
    private UserInfoData userInfo;
    /**
     * It is null until set, with no empty-list default.
     */
    private List<MaterialsData> materials;

    /**
     * 服务单的状态
     */
    public int getAppStatus() {
        return appStatus;
    }

    /**
     * 交付时间
     */
    public long getDeliverDateTime() {
        return deliverDateTime;
    }

    /**
     * 猎人信息
     */
    public HunterInfoData getHunterInfo() {
        return hunterInfo;
    }

    /**
     * 返拍剩余次数
     */
    public int getLeftRemakeCount() {
        return leftRemakeCount;
    }

    /**
     * Returns the stored list itself, so changes made through it affect this object.
     */
    public List<MaterialsData> getMaterials() {
        return materials;
    }

    /**
     * 订单概况
     */
    public OrderBriefData getOrderBrief() {
        return orderBrief;
    }

    /**
     * 订单ID
     */
    public String getOrderId() {
        return orderId;
    }

    public OrderOpinionData getOrderOpinion() {
        return orderOpinion;
    }

    public OrderPermissionData getOrderPermission() {
        return orderPermission;
    }

    public OrderVideoPieceData getOrderVideoPiece() {
        return orderVideoPiece;
    }

    public String getProductId() {
        return productId;
    }

    /**
     * 名称
     */
    public String getProductName() {
        return productName;
    }

    /**
     * 产品插图
     */
    public String getProductPicUrl() {
        return productPicUrl;
    }

    public String getProductPreTitle() {
        return productPreTitle;
    }

    /**
     * 产品类型
     */
    public int getProductType() {
        return productType;
    }

    /**
     * 拍摄档期
     */
    public String getShootSchedule() {
        return shootSchedule;
    }

    /**
     * 选择拍摄时间
     */
    public long getShotDateTime() {
        return shotDateTime;
    }

    /**
     * 选择拍摄截止时间
     */
    public long getShotEndDateTime() {
        return shotEndDateTime;
    }

    /**
     * SKU销售属性
     */
    public String getSkuSaleAttr() {
        return skuSaleAttr;
    }

    /**
     * 状态
     */
    public int getStatus() {
        return status;
    }

    /**
     * 子订单ID
     */
    public String getSuborderId() {
        return suborderId;
    }

    /**
     * 用户信息
     */
    public UserInfoData getUserInfo() {
        return userInfo;
    }

    public void setAppStatus(int appStatus) {
        this.appStatus = appStatus;
    }

    public void setDeliverDateTime(long deliverDateTime) {
        this.deliverDateTime = deliverDateTime;
    }

    public void setHunterInfo(HunterInfoData hunterInfo) {
        this.hunterInfo = hunterInfo;
    }

    public void setLeftRemakeCount(int leftRemakeCount) {
        this.leftRemakeCount = leftRemakeCount;
    }

    public void setMaterials(List<MaterialsData> materials) {
        this.materials = materials;
    }

    public void setOrderBrief(OrderBriefData orderBrief) {
        this.orderBrief = orderBrief;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderOpinion(OrderOpinionData orderOpinion) {
        this.orderOpinion = orderOpinion;
    }

    public void setOrderPermission(OrderPermissionData orderPermission) {
        this.orderPermission = orderPermission;
    }

    public void setOrderVideoPiece(OrderVideoPieceData orderVideoPiece) {
        this.orderVideoPiece = orderVideoPiece;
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

    public void setUserInfo(UserInfoData userInfo) {
        this.userInfo = userInfo;
    }
}
