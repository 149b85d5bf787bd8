/*
 * Benefit notice value object implementing IHttpVO: a contract id, a notice id, the sharer's name
 * and phone, and two int flags for sharing and popping up the notice. Only getters and setters,
 * with no validation. Unset strings are null and unset flags are 0.
 */
package com.peltenix.fire.net.vo;

import com.peltenix.net.IHttpVO;

/**
 * 权益通知数据
 */
public class InterestsNoticeData implements IHttpVO {

    /**
     * 合同ID
     */
    private String contractId;

    /**
     * Notice record id, no doc; stored as text like contractId.
     */
    private String id;

    /**
     * 是否为分享
     */
    private int isShare;

    /**
     * 分享者姓名
     */
    private String originUserName;

    /**
     * 分享者电话
     */
    private String originUserPhone;

    /**
     * 是否弹出通知
     */
    private int pop;

    public String getContractId() {
        return contractId;
    }

    public String getId() {
        return id;
    }

    /**
     * Returns the raw int; this class assigns no meaning to particular values.
     */
    public int getIsShare() {
        return isShare;
    }

    public String getOriginUserName() {
        return originUserName;
    }

    public String getOriginUserPhone() {
        return originUserPhone;
    }

    /**
     * Raw int flag, 0 unless setPop has run.
     */
    public int getPop() {
        return pop;
    }

    public void setContractId(String contractId) {
        this.contractId = contractId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    public void setOriginUserName(String originUserName) {
        this.originUserName = originUserName;
    }

    public void setOriginUserPhone(String originUserPhone) {
        this.originUserPhone = originUserPhone;
    }

    public void setPop(int pop) {
        this.pop = pop;
    }
}
