/*
 * Holds one coupon entry from the list that CouponApi.getCoupons returns and CouponListPresenter
 * passes to its callback unchanged. It is a plain bean: every field has an unchecked getter and
 * setter, and nothing here derives one field from another or checks that validBegin comes before
 * validEnd.
 */
package com.peltenix.fire.mine.net;

import com.peltenix.net.IHttpVO;

/**
 * No constructor is declared, so the implicit no-argument one leaves each String null, each
 * boolean false and each long 0 until a setter runs.
 */
public class CouponData implements IHttpVO {
    /**
     * The three flags availableStatus, expired and receiveStatus are independent; this class
     * enforces no combination, so a coupon can be both expired and available here.
     */
    private boolean availableStatus;
    private String actionValue;
    private String couponInstanceId;
    private String couponTemplateId;
    private String description;
    private boolean expired;
    private String name;
    private boolean receiveStatus;
    private String selectedIcon;
    private String textColor;

    private String type;
    private String typeIcon;
    private String typeName;
    /**
     * validBegin and validEnd are raw long values; no unit, conversion or range check is applied
     * in this class, so callers decide how to read them.
     */
    private long validBegin;
    private long validEnd;

    public String getActionValue() {
        return actionValue;
    }

    public String getCouponInstanceId() {
        return couponInstanceId;
    }

    public String getCouponTemplateId() {
        return couponTemplateId;
    }

    public String getDescription() {
        return description;
    }

    public String getName() {
        return name;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getType() {
        return type;
    }

    public String getTypeIcon() {
        return typeIcon;
    }

    public String getTypeName() {
        return typeName;
    }

    public long getValidBegin() {
        return validBegin;
    }

    public long getValidEnd() {
        return validEnd;
    }

    /**
     * Boolean fields are read through is-prefixed getters, so isAvailableStatus, isExpired and
     * isReceiveStatus are the accessors, not get-prefixed ones.
     */
    public boolean isAvailableStatus() {
        return availableStatus;
    }

    public boolean isExpired() {
        return expired;
    }

    public boolean isReceiveStatus() {
        return receiveStatus;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public void setAvailableStatus(boolean availableStatus) {
        this.availableStatus = availableStatus;
    }

    public void setCouponInstanceId(String couponInstanceId) {
        this.couponInstanceId = couponInstanceId;
    }

    public void setCouponTemplateId(String couponTemplateId) {
        this.couponTemplateId = couponTemplateId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setExpired(boolean expired) {
        this.expired = expired;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setReceiveStatus(boolean receiveStatus) {
        this.receiveStatus = receiveStatus;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setValidBegin(long validBegin) {
        this.validBegin = validBegin;
    }

    public void setValidEnd(long validEnd) {
        this.validEnd = validEnd;
    }
}
