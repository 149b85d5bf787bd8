/*
 * Describes one coupon as plain fields: text for the usable scope and conditions, instance and
 * template identifiers, a discount amount, display strings for colour, type and icons, an
 * end-of-validity string, and an availability flag. Accessors only store and return values;
 * nothing here decides availability or applies the discount.
 */
package com.vallarex.order.confirm.net.data;

import com.peltenix.net.IHttpVO;

public class OrderCouponData implements IHttpVO {

    private String actionValue;//商品可用范围文字描述
    private String conditionValue;//使用条件文字描述
    /**
     * The instance id is a String while the template id below is a long that reads 0 when absent,
     * so the two cannot be compared directly.
     */
    private String couponInstanceId;
    private long couponTemplateId;
    private String description;
    /**
     * Amount as a double, stored exactly as set with no rounding.
     */
    private double discountAmount;
    /**
     * Colour is a plain string; no format is enforced.
     */
    private String textColor;
    private String type;
    private String typeName;
    /**
     * End of validity stays a string; nothing here parses it or compares it with the current time.
     */
    private String validEnd;


    //是否可用
    private boolean availableStatus;
    /**
     * typeIcon and selectedIcon are stored independently; nothing here chooses between them based
     * on availableStatus.
     */
    private String typeIcon;
    private String selectedIcon;

    public String getTypeIcon() {
        return typeIcon;
    }

    public void setTypeIcon(String typeIcon) {
        this.typeIcon = typeIcon;
    }

    public String getSelectedIcon() {
        return selectedIcon;
    }

    public void setSelectedIcon(String selectedIcon) {
        this.selectedIcon = selectedIcon;
    }

    public boolean isAvailableStatus() {
        return availableStatus;
    }

    public void setAvailableStatus(boolean availableStatus) {
        this.availableStatus = availableStatus;
    }

    public String getActionValue() {
        return actionValue;
    }

    public void setActionValue(String actionValue) {
        this.actionValue = actionValue;
    }

    public String getConditionValue() {
        return conditionValue;
    }

    public void setConditionValue(String conditionValue) {
        this.conditionValue = conditionValue;
    }

    public String getCouponInstanceId() {
        return couponInstanceId;
    }

    public void setCouponInstanceId(String couponInstanceId) {
        this.couponInstanceId = couponInstanceId;
    }

    public long getCouponTemplateId() {
        return couponTemplateId;
    }

    public void setCouponTemplateId(long couponTemplateId) {
        this.couponTemplateId = couponTemplateId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }

    public void setDiscountAmount(double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public String getTextColor() {
        return textColor;
    }

    public void setTextColor(String textColor) {
        this.textColor = textColor;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getValidEnd() {
        return validEnd;
    }

    public void setValidEnd(String validEnd) {
        this.validEnd = validEnd;
    }
}
