/*
 * Paging request keyed by benefitInstanceShareId. It pages by a long offset and an int pageSize
 * rather than by page number as CasesParam does. Every field reads 0 until its setter runs.
 */
package com.peltenix.fire.keyaccount.beans;

import com.peltenix.net.IHttpParam;

public class KAOrderListParam implements IHttpParam {
    private long benefitInstanceShareId;
    private long offset;
    private int pageSize;

    public long getBenefitInstanceShareId() {
        return benefitInstanceShareId;
    }

    public long getOffset() {
        return offset;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setBenefitInstanceShareId(long benefitInstanceShareId) {
        this.benefitInstanceShareId = benefitInstanceShareId;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }
}
