/*
 * Holds the three string values of a request that adds a merchant opinion: a completion id, the
 * opinion text and a suborder id. Values go in through setters and come out through getters, with
 * no checks on them.
 */
package com.vallarex.order.other.net.param;

import com.peltenix.net.IHttpParam;

/**
 * @desc 添加商家意见传参类
 */
public class AddSuggestParam implements IHttpParam {

    private String completeId;
    private String opinionDesc;
    private String suborderId;

    public String getCompleteId() {
        return completeId;
    }

    public String getOpinionDesc() {
        return opinionDesc;
    }

    public String getSuborderId() {
        return suborderId;
    }

    public void setCompleteId(String completeId) {
        this.completeId = completeId;
    }

    public void setOpinionDesc(String opinionDesc) {
        this.opinionDesc = opinionDesc;
    }

    public void setSuborderId(String suborderId) {
        this.suborderId = suborderId;
    }
}
