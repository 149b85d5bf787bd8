/*
 * Request parameter implementing IHttpParam that carries one benefitInstanceId string; it is null
 * until set, and the setter does no validation.
 */
package com.vallarex.order.confirm.net.param.create;

import com.peltenix.net.IHttpParam;

public class BenefitRequestListParam implements IHttpParam {
    private String benefitInstanceId;

    public String getBenefitInstanceId() {
        return benefitInstanceId;
    }

    public void setBenefitInstanceId(String benefitInstanceId) {
        this.benefitInstanceId = benefitInstanceId;
    }
}
