/*
 * Request parameter carrying only a benefitId, which stays 0 until setBenefitId is called.
 */
package com.peltenix.fire.keyaccount.beans;

import com.peltenix.net.IHttpParam;

public class GoodsParam implements IHttpParam {
    private long benefitId;

    public long getBenefitId() {
        return benefitId;
    }

    public void setBenefitId(long benefitId) {
        this.benefitId = benefitId;
    }
}
