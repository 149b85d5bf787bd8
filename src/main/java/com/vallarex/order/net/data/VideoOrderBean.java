/*
 * Holds one video-shoot order as plain data. It keeps identifiers, timestamps as long values (some
 * times also as strings), price totals as doubles, nested beans for address, invoice, payment,
 * refund and photographer, and two lists of FoodItem. Every member is a private field with a
 * getter and setter that store or return it unchanged, with no checks, conversions or derived
 * values. Unset fields keep Java defaults (0, 0.0, false, null), so callers must handle null
 * strings, lists and nested beans. Setters keep the passed references, so a list or bean given to
 * a setter stays shared with the caller.
 */
package com.vallarex.order.net.data;

import com.peltenix.net.IHttpVO;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so an instance starts with every field at its
 * default and is filled through setters or direct field access; implementing IHttpVO lets it be
 * used wherever that type is required.
 */
public class VideoOrderBean implements IHttpVO {
    /**
     * Kept separately from status; nothing in this class relates the two codes, so each must be
     * read and set on its own.
     */
    private int appOrderStatus;
    private int remakeCount;
    private int status;
    /**
     * Stored as a raw long with no unit conversion here, so compare it only with values of the
     * same unit.
     */
    private long ordersTime;
    private String backRule;
    /**
     * 成片视频地址
     */
    private String completeVideoUrl;
    /**
     * 创建时间
     */
    private long createDateTime;
    /**
     * 配送日期
     */
    private int deliverDate;
    /**
     * 配送日期时间戳
     */
    private long deliverDateTime;
    private int deliverType;
    /**
     * 新品数量
     */
    private int imFoods;
    /**
     * 发票id
     */
    private String invoiceId;
    /**
     * Accessed as isExpand() and setExpand(), so under JavaBeans naming the property is expand,
     * not isExpand; a field-based mapper and a getter-based one would therefore use different
     * names for it.
     */
    private boolean isExpand;
    /**
     * Same element type as subFoodList; getMainFoodList returns this exact list or null, so
     * changes made through it alter this order.
     */
    private List<FoodItem> mainFoodList;
    /**
     * 用户地址信息
     */
    private MemberAddressBean memberAddress;
    /**
     * 订单特色
     */
    private String orderFeature;
    /**
     * 订单id
     */
    private long orderId;
    /**
     * 发票信息
     */
    private OrderInvoiceBean orderInvoice;
    /**
     * 下单截止时间
     */
    private long payDateTime;
    /**
     * 支付信息
     */
    private PaymentDtoBean paymentDto;
    /**
     * 实际退款
     */
    private PaymentRefundDtoBean paymentRefundDto;
    /**
     * 摄影人员信息
     */
    private PhotographerMemberInfoDtoBean photographerMemberInfoDto;
    /**
     * 产品ID
     */
    private long productId;
    /**
     * 产品名
     */
    private String productName;
    /**
     * 产品图片
     */
    private String productPicUrl;
    /**
     * 商品规格
     */
    private String productSkuAttr;
    /**
     * 备注
     */
    private String remark;
    /**
     * 特色数量
     */
    private int seFoods;
    /**
     * 服务方式
     */
    private String serviceMode;
    /**
     * 服务时间
     */
    private long serviceTime;
    /**
     * 拍摄结束时间
     */
    private String shootEndTime;
    /**
     * 拍摄时长
     */
    private String shootSchedule;
    /**
     * 拍摄数量
     */
    private String shotCount;
    /**
     * 预约拍摄时间
     */
    private long shotDateTime;
    /**
     * 拍摄结束时间
     */
    private long shotEndDateTime;
    /**
     * skuCount and skuPrice are stored as given and no total is computed from them here, so with a
     * count of 2 and a price of 30.0 the stored totalPaymentPrice can still hold any value.
     */
    private int skuCount;
    private double skuPrice;
    private List<FoodItem> subFoodList;
    private String title;
    /**
     * The three totals are independent fields; nothing here keeps the discount equal to market
     * minus payment, so a change to one needs matching changes by the caller.
     */
    private double totalDiscountPrice;
    private double totalMarketPrice;
    /**
     * 实付总金额
     */
    private double totalPaymentPrice;
    /**
     * 视频地址
     */
    private String videoUrl;
    /**
     * 是否上传素材
     */
    private boolean uploadMaterial;

    /**
     * invoiceId and orderInvoice are separate fields; setting one does not update the other.
     */
    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public int getAppOrderStatus() {
        return appOrderStatus;
    }

    public void setAppOrderStatus(int appOrderStatus) {
        this.appOrderStatus = appOrderStatus;
    }

    public void setRemakeCount(int remakeCount) {
        this.remakeCount = remakeCount;
    }

    public int getRemakeCount() {
        return remakeCount;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getOrdersTime() {
        return ordersTime;
    }

    public void setOrdersTime(long ordersTime) {
        this.ordersTime = ordersTime;
    }

    public String getBackRule() {
        return backRule;
    }

    public void setBackRule(String backRule) {
        this.backRule = backRule;
    }

    public String getCompleteVideoUrl() {
        return completeVideoUrl;
    }

    public void setCompleteVideoUrl(String completeVideoUrl) {
        this.completeVideoUrl = completeVideoUrl;
    }

    public long getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    /**
     * deliverDate as an int and deliverDateTime as a long hold the delivery date in two forms that
     * this class never converts between, so both need setting when the date changes.
     */
    public int getDeliverDate() {
        return deliverDate;
    }

    public void setDeliverDate(int deliverDate) {
        this.deliverDate = deliverDate;
    }

    public long getDeliverDateTime() {
        return deliverDateTime;
    }

    public void setDeliverDateTime(long deliverDateTime) {
        this.deliverDateTime = deliverDateTime;
    }

    public int getDeliverType() {
        return deliverType;
    }

    public void setDeliverType(int deliverType) {
        this.deliverType = deliverType;
    }

    public int getImFoods() {
        return imFoods;
    }

    public void setImFoods(int imFoods) {
        this.imFoods = imFoods;
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void setExpand(boolean expand) {
        isExpand = expand;
    }

    public List<FoodItem> getMainFoodList() {
        return mainFoodList;
    }

    /**
     * Stores the reference itself; passing null clears the list, and later edits to the passed
     * list show up here.
     */
    public void setMainFoodList(List<FoodItem> mainFoodList) {
        this.mainFoodList = mainFoodList;
    }

    public MemberAddressBean getMemberAddress() {
        return memberAddress;
    }

    public void setMemberAddress(MemberAddressBean memberAddress) {
        this.memberAddress = memberAddress;
    }

    public String getOrderFeature() {
        return orderFeature;
    }

    public void setOrderFeature(String orderFeature) {
        this.orderFeature = orderFeature;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public OrderInvoiceBean getOrderInvoice() {
        return orderInvoice;
    }

    public void setOrderInvoice(OrderInvoiceBean orderInvoice) {
        this.orderInvoice = orderInvoice;
    }

    public long getPayDateTime() {
        return payDateTime;
    }

    public void setPayDateTime(long payDateTime) {
        this.payDateTime = payDateTime;
    }

    public PaymentDtoBean getPaymentDto() {
        return paymentDto;
    }

    public void setPaymentDto(PaymentDtoBean paymentDto) {
        this.paymentDto = paymentDto;
    }

    public PaymentRefundDtoBean getPaymentRefundDto() {
        return paymentRefundDto;
    }

    public void setPaymentRefundDto(PaymentRefundDtoBean paymentRefundDto) {
        this.paymentRefundDto = paymentRefundDto;
    }

    public PhotographerMemberInfoDtoBean getPhotographerMemberInfoDto() {
        return photographerMemberInfoDto;
    }

    public void setPhotographerMemberInfoDto(PhotographerMemberInfoDtoBean photographerMemberInfoDto) {
        this.photographerMemberInfoDto = photographerMemberInfoDto;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductPicUrl() {
        return productPicUrl;
    }

    public void setProductPicUrl(String productPicUrl) {
        this.productPicUrl = productPicUrl;
    }

    public String getProductSkuAttr() {
        return productSkuAttr;
    }

    public void setProductSkuAttr(String productSkuAttr) {
        this.productSkuAttr = productSkuAttr;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getSeFoods() {
        return seFoods;
    }

    public void setSeFoods(int seFoods) {
        this.seFoods = seFoods;
    }

    public String getServiceMode() {
        return serviceMode;
    }

    public void setServiceMode(String serviceMode) {
        this.serviceMode = serviceMode;
    }

    public long getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(long serviceTime) {
        this.serviceTime = serviceTime;
    }

    /**
     * shootEndTime is a String while shotEndDateTime is a long for the same end time; neither
     * accessor reads the other.
     */
    public String getShootEndTime() {
        return shootEndTime;
    }

    public void setShootEndTime(String shootEndTime) {
        this.shootEndTime = shootEndTime;
    }

    public String getShootSchedule() {
        return shootSchedule;
    }

    public void setShootSchedule(String shootSchedule) {
        this.shootSchedule = shootSchedule;
    }

    public String getShotCount() {
        return shotCount;
    }

    public void setShotCount(String shotCount) {
        this.shotCount = shotCount;
    }

    public long getShotDateTime() {
        return shotDateTime;
    }

    public void setShotDateTime(long shotDateTime) {
        this.shotDateTime = shotDateTime;
    }

    public long getShotEndDateTime() {
        return shotEndDateTime;
    }

    public void setShotEndDateTime(long shotEndDateTime) {
        this.shotEndDateTime = shotEndDateTime;
    }

    public int getSkuCount() {
        return skuCount;
    }

    public void setSkuCount(int skuCount) {
        this.skuCount = skuCount;
    }

    public double getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(double skuPrice) {
        this.skuPrice = skuPrice;
    }

    public List<FoodItem> getSubFoodList() {
        return subFoodList;
    }

    public void setSubFoodList(List<FoodItem> subFoodList) {
        this.subFoodList = subFoodList;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getTotalDiscountPrice() {
        return totalDiscountPrice;
    }

    public void setTotalDiscountPrice(double totalDiscountPrice) {
        this.totalDiscountPrice = totalDiscountPrice;
    }

    public double getTotalMarketPrice() {
        return totalMarketPrice;
    }

    public void setTotalMarketPrice(double totalMarketPrice) {
        this.totalMarketPrice = totalMarketPrice;
    }

    public double getTotalPaymentPrice() {
        return totalPaymentPrice;
    }

    public void setTotalPaymentPrice(double totalPaymentPrice) {
        this.totalPaymentPrice = totalPaymentPrice;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * Uses the get prefix for a boolean, unlike isExpand(); JavaBeans accepts both, so the
     * property name is uploadMaterial either way.
     */
    public boolean getUploadMaterial() {
        return uploadMaterial;
    }

    public void setUploadMaterial(boolean uploadMaterial) {
        this.uploadMaterial = uploadMaterial;
    }

    /**
     * Static nested, so it can be created without a VideoOrderBean; it has no setter or
     * constructor argument, so within this code foodName stays null unless a reflection-based
     * mapper writes the field.
     */
    public static class FoodItem {
        private String foodName;

        public String getFoodName() {
            return foodName;
        }
    }
}
