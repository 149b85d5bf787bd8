/*
 * Bundles an id, phone, share count, purview value and product id list into one IHttpParam. The
 * constructor's argument order (id, phone, shareCnt, purview, productList) differs from the field
 * order, so match arguments by name.
 */
package com.peltenix.fire.keyaccount.beans;

import com.peltenix.net.IHttpParam;

import java.util.List;

public class BenefitShareParam implements IHttpParam {
    public long id;
    public List<Long> productList;
    public int purview;
    public String phone;
    public long shareCnt;

    public BenefitShareParam(long id, String phone, long shareCnt, int purview, List<Long> productList) {
        this.id = id;
        this.phone = phone;
        this.shareCnt = shareCnt;
        this.purview = purview;
        this.productList = productList;
    }
}
