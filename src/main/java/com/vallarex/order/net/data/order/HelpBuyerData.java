/*
 * A response value object for a buyer: avatar URL, mobile, user name and a nested permission
 * object, each with a plain getter and setter.
 */
package com.vallarex.order.net.data.order;

import com.peltenix.net.IHttpVO;

public class HelpBuyerData implements IHttpVO {

    private String avatarUrl;
    private String mobile;
    /**
     * Stays null unless it is set, so getOrderPermission can return null and callers check it
     * before reading any flag.
     */
    private OrderPermissionData orderPermission;
    private String userName;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public OrderPermissionData getOrderPermission() {
        return orderPermission;
    }

    public String getUserName() {
        return userName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setOrderPermission(OrderPermissionData orderPermission) {
        this.orderPermission = orderPermission;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
