/*
 * Plain data holder for one benefit record, implementing the network package's IHttpVO, with a
 * getter and setter per field and no other logic. It carries identifiers for the record, merchant,
 * contract, order, sub-order and shared benefit, a start/end time pair as longs, two separate
 * status values, and the user's id, name and phone. Nothing is checked or converted on set or get.
 * Reference fields read as null and primitive fields as 0 until their setters run.
 */
package com.peltenix.fire.mine.net;

import com.peltenix.net.IHttpVO;

public class TotalInterestsData implements IHttpVO {

    /**
     * Int status with no doc, kept apart from the String status field below; the class defines no
     * mapping between the two.
     */
    private int baseStatus;
    /**
     * 记录ID
     */
    private String benefitBaseId;
    /**
     * 商户ID
     */
    private String businessId;

    /**
     * 商户名称
     */
    private String businessName;

    /**
     * 商户类型
     */
    private String businessType;

    /**
     * 合同ID
     */
    private String contractId;

    /**
     * 截止时间
     */
    private long endTime;

    /**
     * 订单ID
     */
    private String orderId;

    /**
     * 分享权益ID
     */
    private String shareBenefitId;

    /**
     * 开始时间
     */
    private long startTime;

    /**
     * Text status, independent of the int baseStatus; either can be set without affecting the
     * other.
     */
    private String status;

    /**
     * 子订单ID
     */
    private String subOrderId;

    /**
     * 使用人用户ID
     */
    private String useUserId;

    /**
     * 使用人姓名
     */
    private String useUserName;

    /**
     * 使用人电话
     */
    private String useUserPhone;

    public int getBaseStatus() {
        return baseStatus;
    }

    public String getBenefitBaseId() {
        return benefitBaseId;
    }

    public String getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public String getBusinessType() {
        return businessType;
    }

    public String getContractId() {
        return contractId;
    }

    /**
     * Returns the stored long as is; its unit is not fixed by this class, and it reads 0 when
     * never set.
     */
    public long getEndTime() {
        return endTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getShareBenefitId() {
        return shareBenefitId;
    }

    /**
     * Same raw long as the end time; nothing here checks that start is before end.
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * May be null when unset, unlike getBaseStatus, which falls back to 0.
     */
    public String getStatus() {
        return status;
    }

    public String getSubOrderId() {
        return subOrderId;
    }

    public String getUseUserId() {
        return useUserId;
    }

    public String getUseUserName() {
        return useUserName;
    }

    public String getUseUserPhone() {
        return useUserPhone;
    }

    public void setBaseStatus(int baseStatus) {
        this.baseStatus = baseStatus;
    }

    public void setBenefitBaseId(String benefitBaseId) {
        this.benefitBaseId = benefitBaseId;
    }

    public void setBusinessId(String businessId) {
        this.businessId = businessId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setShareBenefitId(String shareBenefitId) {
        this.shareBenefitId = shareBenefitId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubOrderId(String subOrderId) {
        this.subOrderId = subOrderId;
    }

    public void setUseUserId(String useUserId) {
        this.useUserId = useUserId;
    }

    public void setUseUserName(String useUserName) {
        this.useUserName = useUserName;
    }

    public void setUseUserPhone(String useUserPhone) {
        this.useUserPhone = useUserPhone;
    }
}
