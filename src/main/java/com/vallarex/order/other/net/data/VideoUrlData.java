package com.vallarex.order.other.net.data;

import com.peltenix.net.IHttpVO;

/**
 * Holds a video record for the network layer's IHttpVO type. It carries the video's url, id, type,
 * title and earlier title, and a remake count. It also holds approval details (id, approving
 * member, status, time, review remark), the customer and order statuses, a notice number, an
 * opinion text and the order and suborder ids. It has only field accessors, with no validation or
 * derived values.
 */
public class VideoUrlData implements IHttpVO {

    private String approveId;
    private String approveMemberId;
    /**
     * approveStatus, customerEnsureStatus, orderStatus and videoType are plain ints whose codes
     * are not interpreted anywhere in this class, so each defaults to 0 when never set.
     */
    private int approveStatus;
    private long approveTime;
    /**
     * Read through isCurrentFlag, following the bean naming for booleans.
     */
    private boolean currentFlag;
    private int customerEnsureStatus;
    private String noticeNo;
    private String opinionDesc;
    /**
     * orderId and suborderId are longs here, while the other data classes hold these ids as
     * Strings.
     */
    private long orderId;
    private int orderStatus;
    private String preTitle;
    /**
     * A plain count that this class never changes on its own; only setRemakeCount alters it.
     */
    private int remakeCount;
    private String reviewRemark;
    private long suborderId;
    private String title;
    private String videoId;
    private int videoType;
    /**
     * Held as a single String with no format check.
     */
    private String videoUrl;

    public String getApproveId() {
        return approveId;
    }

    public String getApproveMemberId() {
        return approveMemberId;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public long getApproveTime() {
        return approveTime;
    }

    public int getCustomerEnsureStatus() {
        return customerEnsureStatus;
    }

    public String getNoticeNo() {
        return noticeNo;
    }

    public String getOpinionDesc() {
        return opinionDesc;
    }

    public long getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPreTitle() {
        return preTitle;
    }

    public int getRemakeCount() {
        return remakeCount;
    }

    public String getReviewRemark() {
        return reviewRemark;
    }

    public long getSuborderId() {
        return suborderId;
    }

    public String getTitle() {
        return title;
    }

    public String getVideoId() {
        return videoId;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isCurrentFlag() {
        return currentFlag;
    }

    public void setApproveId(String approveId) {
        this.approveId = approveId;
    }

    public void setApproveMemberId(String approveMemberId) {
        this.approveMemberId = approveMemberId;
    }

    public void setApproveStatus(int approveStatus) {
        this.approveStatus = approveStatus;
    }

    public void setApproveTime(long approveTime) {
        this.approveTime = approveTime;
    }

    public void setCurrentFlag(boolean currentFlag) {
        this.currentFlag = currentFlag;
    }

    public void setCustomerEnsureStatus(int customerEnsureStatus) {
        this.customerEnsureStatus = customerEnsureStatus;
    }

    public void setNoticeNo(String noticeNo) {
        this.noticeNo = noticeNo;
    }

    public void setOpinionDesc(String opinionDesc) {
        this.opinionDesc = opinionDesc;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPreTitle(String preTitle) {
        this.preTitle = preTitle;
    }

    public void setRemakeCount(int remakeCount) {
        this.remakeCount = remakeCount;
    }

    public void setReviewRemark(String reviewRemark) {
        this.reviewRemark = reviewRemark;
    }

    public void setSuborderId(long suborderId) {
        this.suborderId = suborderId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
