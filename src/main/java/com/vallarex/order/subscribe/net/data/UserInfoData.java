/*
 * Response value object for the user on a list row, reached through
 * OrderSubscribeListData.getUserInfo. Besides alias, avatar URL, mobile and user id, it nests its
 * own OrderPermissionData, separate from the row-level one.
 */
package com.vallarex.order.subscribe.net.data;

import com.vallarex.order.net.data.order.OrderPermissionData;
import com.peltenix.net.IHttpVO;

public class UserInfoData implements IHttpVO {

    /**
     * The share flow in the list fragment takes the alias from UserVO, not from this field.
     */
    private String alias;
    private String avatarUrl;
    private String mobile;
    private OrderPermissionData orderPermission;
    private String userId;

    public String getAlias() {
        return alias;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getMobile() {
        return mobile;
    }

    public OrderPermissionData getOrderPermission() {
        return orderPermission;
    }

    public String getUserId() {
        return userId;
    }

    public void setAlias(String alias) {
        this.alias = alias;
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

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
