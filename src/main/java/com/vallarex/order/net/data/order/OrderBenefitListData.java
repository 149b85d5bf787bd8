/*
 * A response value object that pairs a benefit instance id with a purchase order benefit name,
 * both plain strings with getters and setters.
 */
package com.vallarex.order.net.data.order;

import com.peltenix.net.IHttpVO;

public class OrderBenefitListData implements IHttpVO {

    /**
     * Kept as a String, so nothing here parses or checks it as a number.
     */
    private String benefitInstanceId;
    private String purchaseOrderBenefitName;

    public String getBenefitInstanceId() {
        return benefitInstanceId;
    }

    public String getPurchaseOrderBenefitName() {
        return purchaseOrderBenefitName;
    }

    public void setBenefitInstanceId(String benefitInstanceId) {
        this.benefitInstanceId = benefitInstanceId;
    }

    public void setPurchaseOrderBenefitName(String purchaseOrderBenefitName) {
        this.purchaseOrderBenefitName = purchaseOrderBenefitName;
    }
}
