/*
 * Holds the detail of one benefit as a plain data holder: scalar fields for ids, type, status and
 * several counts, one BenefitAttach block and a list of Cooperation entries. No method computes
 * anything. Each getter returns its field as stored and each setter overwrites it, so an unset
 * field reads as 0 or null. The four STATUS_ constants name the status codes 1, 2, 4 and 5 that
 * callers compare with getStatus(). All three types implement IHttpVO.
 */
package com.peltenix.fire.keyaccount.beans;

import com.peltenix.net.IHttpVO;

import java.util.List;

/**
 * @description 权益详情主体
 */
public class BenefitDetailVO implements IHttpVO {

    /**
     * Status codes to compare with getStatus(). 0, the value before setStatus runs, matches none
     * of them.
     */
    public static final int STATUS_END = 1;//已结束
    public static final int STATUS_CANCEL = 2;//已停用
    public static final int STATUS_USED = 4;//已使用
    public static final int STATUS_ENDING = 5;//即将到期

    /**
     * Stays null until setBenefitAttach is called. The getter does no null check, so callers must.
     */
    private BenefitAttach benefitAttach;
    private int benefitType;
    private long businessId;
    private String businessName;
    /**
     * The count fields are plain ints set from outside. Nothing here checks how
     * consumeInstanceCnt, orderedInstanceCnt, hasShareCnt, shareCnt and useCnt relate to one
     * another.
     */
    private int consumeInstanceCnt;
    /**
     * getCooperationList returns this same list object, not a copy, so a caller's changes show up
     * here. It stays null until set.
     */
    private List<Cooperation> cooperationList;
    private int hasShareCnt;
    private long id;
    /**
     * Held as an int, not a boolean. No constant here defines its values.
     */
    private int isShare;
    private int orderedInstanceCnt;
    private int purview;
    private int shareCnt;
    /**
     * Compare with the STATUS_ constants above. It is 0 when never set.
     */
    private int status;
    private int useCnt;  // 使用过的数量
    private String useContent;

    public BenefitAttach getBenefitAttach() {
        return benefitAttach;
    }

    public int getBenefitType() {
        return benefitType;
    }

    public long getBusinessId() {
        return businessId;
    }

    public String getBusinessName() {
        return businessName;
    }

    public int getConsumeInstanceCnt() {
        return consumeInstanceCnt;
    }

    public List<Cooperation> getCooperationList() {
        return cooperationList;
    }

    public int getHasShareCnt() {
        return hasShareCnt;
    }

    public long getId() {
        return id;
    }

    public int getIsShare() {
        return isShare;
    }

    public int getOrderedInstanceCnt() {
        return orderedInstanceCnt;
    }

    public int getPurview() {
        return purview;
    }

    public int getShareCnt() {
        return shareCnt;
    }

    public int getStatus() {
        return status;
    }

    public int getUseCnt() {
        return useCnt;
    }

    public String getUseContent() {
        return useContent;
    }

    public void setBenefitAttach(BenefitAttach benefitAttach) {
        this.benefitAttach = benefitAttach;
    }

    public void setBenefitType(int benefitType) {
        this.benefitType = benefitType;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public void setConsumeInstanceCnt(int consumeInstanceCnt) {
        this.consumeInstanceCnt = consumeInstanceCnt;
    }

    public void setCooperationList(List<Cooperation> cooperationList) {
        this.cooperationList = cooperationList;
    }

    public void setHasShareCnt(int hasShareCnt) {
        this.hasShareCnt = hasShareCnt;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public void setOrderedInstanceCnt(int orderedInstanceCnt) {
        this.orderedInstanceCnt = orderedInstanceCnt;
    }

    public void setPurview(int purview) {
        this.purview = purview;
    }

    public void setShareCnt(int shareCnt) {
        this.shareCnt = shareCnt;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUseCnt(int useCnt) {
        this.useCnt = useCnt;
    }

    public void setUseContent(String useContent) {
        this.useContent = useContent;
    }

    /**
     * Nested holder for the attach part of a benefit: an int type code, a description and a list
     * of Long values. As in the outer class, getValues returns the stored list itself and may
     * return null.
     */
    public static class BenefitAttach implements IHttpVO{
        private int attachType;
        private String businessDesc;
        private List<Long> values;

        public int getAttachType() {
            return attachType;
        }

        public String getBusinessDesc() {
            return businessDesc;
        }

        public List<Long> getValues() {
            return values;
        }

        public void setAttachType(int attachType) {
            this.attachType = attachType;
        }

        public void setBusinessDesc(String businessDesc) {
            this.businessDesc = businessDesc;
        }

        public void setValues(List<Long> values) {
            this.values = values;
        }
    }

    /**
     * One entry of the cooperation list. It carries its own hasShareCnt, orderedInstanceCnt,
     * shareCnt, useCnt and purview, kept apart from the outer fields of the same names, plus an
     * id, avatar link and phone.
     */
    public static class Cooperation implements IHttpVO{
        private String avatarUrl;
        private int hasShareCnt;
        private long id;
        private int orderedInstanceCnt;
        /**
         * Kept as a String, so leading zeros and any formatting stay exactly as received.
         */
        private String phone;
        private int purview;
        private int shareCnt;
        private int useCnt;

        public String getAvatarUrl() {
            return avatarUrl;
        }

        public int getHasShareCnt() {
            return hasShareCnt;
        }

        public long getId() {
            return id;
        }

        public int getOrderedInstanceCnt() {
            return orderedInstanceCnt;
        }

        public String getPhone() {
            return phone;
        }

        public int getPurview() {
            return purview;
        }

        public int getShareCnt() {
            return shareCnt;
        }

        public int getUseCnt() {
            return useCnt;
        }

        public void setAvatarUrl(String avatarUrl) {
            this.avatarUrl = avatarUrl;
        }

        public void setHasShareCnt(int hasShareCnt) {
            this.hasShareCnt = hasShareCnt;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setOrderedInstanceCnt(int orderedInstanceCnt) {
            this.orderedInstanceCnt = orderedInstanceCnt;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPurview(int purview) {
            this.purview = purview;
        }

        public void setShareCnt(int shareCnt) {
            this.shareCnt = shareCnt;
        }

        public void setUseCnt(int useCnt) {
            this.useCnt = useCnt;
        }
    }
}
