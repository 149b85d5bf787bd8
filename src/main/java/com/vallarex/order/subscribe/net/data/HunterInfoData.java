/*
 * Response value object for the assigned-person data of a list row, reached through
 * OrderSubscribeListData.getHunterInfo. It holds the assigned time, mobile, order and suborder
 * ids, and user id and name, all as strings with plain getters and setters.
 */
package com.vallarex.order.subscribe.net.data;

import com.peltenix.net.IHttpVO;

public class HunterInfoData implements IHttpVO {

    /**
     * Kept as a string, unlike the long time values in OrderSubscribeListData; no parsing happens
     * here.
     */
    private String assignedTime;
    private String mobile;
    private String orderId;
    private String suborderId;
    private String userId;
    private String userName;

    public String getAssignedTime() {
        return assignedTime;
    }

    public String getMobile() {
        return mobile;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSuborderId() {
        return suborderId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setAssignedTime(String assignedTime) {
        this.assignedTime = assignedTime;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSuborderId(String suborderId) {
        this.suborderId = suborderId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
