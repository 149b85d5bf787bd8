/*
 * Response value object implementing IHttpVO for one entry of an interests list, made of plain
 * getters and setters with no validation, plus a nested BenefitAttachBean that carries a list of
 * Long values. Fields left unset keep Java defaults: 0 for numbers and null for strings, for the
 * attach object and for its list. Page fields (pageNum, pageSize) and sort fields (sort, sortType)
 * sit beside the entry data, and no logic in this class uses them.
 */
package com.vallarex.order.interests.net.data;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class InterestsListData implements IHttpVO {

    /**
     * Typed with this class's own nested BenefitAttachBean, which is a different type from
     * ContractsData.BenefitAttachData and from ProductInterestsData.BenefitAttachBean, so attach
     * objects can't be passed between these classes.
     */
    private BenefitAttachBean benefitAttach;
    private String benefitBaseId;
    private int benefitType;
    private String businessId;
    private String businessName;
    /**
     * A String here, unlike the int businessType in ContractsData and ProductInterestsData.
     */
    private String businessType;
    /**
     * consumeInstanceCnt, orderedInstanceCnt and useCnt are independent ints; nothing checks that
     * one does not exceed another or that any of them is non-negative.
     */
    private int consumeInstanceCnt;
    private String contractId;
    /**
     * The currentUser fields sit beside the originUser fields, and nothing here links or compares
     * the two sets.
     */
    private String currentUserId;
    private String currentUserName;
    private String currentUserPhone;
    private String id;
    /**
     * One String despite the plural name; this class does no splitting or parsing of it.
     */
    private String instanceIds;
    /**
     * isShare and isUse are ints, not booleans, so their getters return whatever int was set.
     */
    private int isShare;
    private int isUse;
    private String itemsScope;
    private int orderedInstanceCnt;
    private String originUserId;
    private String originUserName;
    private String originUserPhone;
    /**
     * pageNum and pageSize are unchecked ints, so a pageSize of 0 or a negative page number is
     * stored as given.
     */
    private int pageNum;
    private int pageSize;
    private int pop;
    private int purview;
    /**
     * sort is a String and sortType an int; the class keeps both without reconciling them.
     */
    private String sort;
    private int sortType;
    /**
     * start and stopDate are raw longs with no unit conversion and no ordering check between them.
     */
    private long start;
    private String stopContent;
    private long stopDate;
    private int useCnt;
    private String useContent;
    /**
     * Stored as set; nothing here compares or increments it.
     */
    private int version;

    public BenefitAttachBean getBenefitAttach() {
        return benefitAttach;
    }

    public String getBenefitBaseId() {
        return benefitBaseId;
    }

    public int getBenefitType() {
        return benefitType;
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

    public int getConsumeInstanceCnt() {
        return consumeInstanceCnt;
    }

    public String getContractId() {
        return contractId;
    }

    public String getCurrentUserId() {
        return currentUserId;
    }

    public String getCurrentUserName() {
        return currentUserName;
    }

    public String getCurrentUserPhone() {
        return currentUserPhone;
    }

    public String getId() {
        return id;
    }

    public String getInstanceIds() {
        return instanceIds;
    }

    public int getIsShare() {
        return isShare;
    }

    public int getIsUse() {
        return isUse;
    }

    public String getItemsScope() {
        return itemsScope;
    }

    public int getOrderedInstanceCnt() {
        return orderedInstanceCnt;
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

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPop() {
        return pop;
    }

    public int getPurview() {
        return purview;
    }

    public String getSort() {
        return sort;
    }

    public int getSortType() {
        return sortType;
    }

    public long getStart() {
        return start;
    }

    public String getStopContent() {
        return stopContent;
    }

    public long getStopDate() {
        return stopDate;
    }

    public int getUseCnt() {
        return useCnt;
    }

    public String getUseContent() {
        return useContent;
    }

    public int getVersion() {
        return version;
    }

    public void setBenefitAttach(BenefitAttachBean benefitAttach) {
        this.benefitAttach = benefitAttach;
    }

    public void setBenefitBaseId(String benefitBaseId) {
        this.benefitBaseId = benefitBaseId;
    }

    public void setBenefitType(int benefitType) {
        this.benefitType = benefitType;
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

    public void setConsumeInstanceCnt(int consumeInstanceCnt) {
        this.consumeInstanceCnt = consumeInstanceCnt;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setCurrentUserId(String currentUserId) {
        this.currentUserId = currentUserId;
    }

    public void setCurrentUserName(String currentUserName) {
        this.currentUserName = currentUserName;
    }

    public void setCurrentUserPhone(String currentUserPhone) {
        this.currentUserPhone = currentUserPhone;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInstanceIds(String instanceIds) {
        this.instanceIds = instanceIds;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public void setIsUse(int isUse) {
        this.isUse = isUse;
    }

    public void setItemsScope(String itemsScope) {
        this.itemsScope = itemsScope;
    }

    public void setOrderedInstanceCnt(int orderedInstanceCnt) {
        this.orderedInstanceCnt = orderedInstanceCnt;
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

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPop(int pop) {
        this.pop = pop;
    }

    public void setPurview(int purview) {
        this.purview = purview;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setSortType(int sortType) {
        this.sortType = sortType;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setStopContent(String stopContent) {
        this.stopContent = stopContent;
    }

    public void setStopDate(long stopDate) {
        this.stopDate = stopDate;
    }

    public void setUseCnt(int useCnt) {
        this.useCnt = useCnt;
    }

    public void setUseContent(String useContent) {
        this.useContent = useContent;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    /**
     * Static nested attach type. Unlike ProductInterestsData.BenefitAttachBean, it is not
     * Parcelable, and it adds a values list.
     */
    public static class BenefitAttachBean implements IHttpVO {

        private int attachType;
        private int productType;
        private String skuDesc;
        /**
         * The elements are boxed Longs, so a list entry can be null, and unboxing such an entry to
         * long throws NullPointerException.
         */
        private List<Long> values;

        public int getAttachType() {
            return attachType;
        }

        public int getProductType() {
            return productType;
        }

        public String getSkuDesc() {
            return skuDesc;
        }

        /**
         * Returns the stored list itself, not a copy, so changes a caller makes through it show up
         * in this object.
         */
        public List<Long> getValues() {
            return values;
        }

        public void setAttachType(int attachType) {
            this.attachType = attachType;
        }

        public void setProductType(int productType) {
            this.productType = productType;
        }

        public void setSkuDesc(String skuDesc) {
            this.skuDesc = skuDesc;
        }

        /**
         * Keeps the given reference, so later changes to the caller's list are seen here; null is
         * accepted.
         */
        public void setValues(List<Long> values) {
            this.values = values;
        }
    }
}
