/*
 * Response value object implementing IHttpVO for one contract entry, made of plain getters and
 * setters plus a nested BenefitAttachData that holds an order number. No setter validates or
 * converts its input, so numeric fields keep 0 and object fields stay null until they are set.
 */
package com.vallarex.order.interests.net.data;

import com.peltenix.net.IHttpVO;

public class ContractsData implements IHttpVO {

    /**
     * Null unless set, so readers must check it before calling getOrderNo.
     */
    private BenefitAttachData benefitAttach;
    private String benefitBaseId;
    private String businessId;
    private String businessName;
    /**
     * An int here, while InterestsListData keeps a field of the same name as a String, so values
     * can't be copied between the two without conversion.
     */
    private int businessType;
    private String contractId;
    private String contractName;
    /**
     * Kept as a raw long with no unit conversion, and nothing checks that endTime is not before
     * startTime.
     */
    private long endTime;
    /**
     * An int rather than a boolean, so any int is accepted and getIsShare returns it unchanged.
     */
    private int isShare;
    private String originUserId;
    private String originUserName;
    private String originUserPhone;
    private String shareId;
    private long startTime;
    /**
     * Stored as a raw int; this class defines no allowed values for it.
     */
    private int status;
    private String tabName;

    public BenefitAttachData getBenefitAttach() {
        return benefitAttach;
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

    public int getBusinessType() {
        return businessType;
    }

    public String getContractId() {
        return contractId;
    }

    public String getContractName() {
        return contractName;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getIsShare() {
        return isShare;
    }

    public String getOriginUserId() {
        return originUserId;
    }

    public String getOriginUserName() {
        return originUserName;
    }

    public String getOriginUserPhone() {
        return originUserPhone;
    }

    public String getShareId() {
        return shareId;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTabName() {
        return tabName;
    }

    public void setBenefitAttach(BenefitAttachData benefitAttach) {
        this.benefitAttach = benefitAttach;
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

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setContractName(String contractName) {
        this.contractName = contractName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public void setOriginUserId(String originUserId) {
        this.originUserId = originUserId;
    }

    public void setOriginUserName(String originUserName) {
        this.originUserName = originUserName;
    }

    public void setOriginUserPhone(String originUserPhone) {
        this.originUserPhone = originUserPhone;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }

    /**
     * Static nested type, so it can be created without a ContractsData instance. It holds only
     * orderNo and is a different type from the nested attach types in InterestsListData and
     * ProductInterestsData.
     */
    public static class BenefitAttachData implements IHttpVO {

        private String orderNo;

        public String getOrderNo() {
            return orderNo;
        }

        public void setOrderNo(String orderNo) {
            this.orderNo = orderNo;
        }
    }
}
