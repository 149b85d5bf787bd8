/*
 * Carries one public suborder id, set only at construction, for a merchant suggestion search.
 */
package com.vallarex.order.other.net.param;

import com.peltenix.net.IHttpParam;

/**
 * @desc 商家建议搜索传参类
 */
public class SuggestSearchParam implements IHttpParam {

    public String suborderId;

    public SuggestSearchParam(String suborderId) {
        this.suborderId = suborderId;
    }
}
