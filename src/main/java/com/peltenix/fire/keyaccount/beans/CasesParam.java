/*
 * Paging request for one benefit: benefitId selects it, and pageNum with pageSize pick the page.
 * All three stay 0 until set, because nothing here checks or fills them.
 */
package com.peltenix.fire.keyaccount.beans;

import com.peltenix.net.IHttpParam;

public class CasesParam implements IHttpParam {

    private long benefitId;
    private int pageNum;
    private int pageSize;

    public long getBenefitId() {
        return benefitId;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setBenefitId(long benefitId) {
        this.benefitId = benefitId;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
