/*
 * Request parameters for submitting a suggestion: a completion id, the opinion text, the suborder
 * id and a list of question-and-answer pairs, all plain fields that the caller sets with no
 * checks.
 */
package com.vallarex.order.other.sure.net.param;

import com.peltenix.net.IHttpParam;

import java.util.List;

/**
 * 建议参数
 */
public class AddSuggestParam implements IHttpParam {
    private String completeId;
    //意见描述
    private String opinionDesc;
    /**
     * Each entry pairs a question id with its answer bean; the list is null until set.
     */
    private List<RepairQAListParam> repairQAList;
    //子订单id
    private String suborderId;

    public String getCompleteId() {
        return completeId;
    }

    public void setCompleteId(String completeId) {
        this.completeId = completeId;
    }

    public String getOpinionDesc() {
        return opinionDesc;
    }

    public void setOpinionDesc(String opinionDesc) {
        this.opinionDesc = opinionDesc;
    }

    public List<RepairQAListParam> getRepairQAList() {
        return repairQAList;
    }

    public void setRepairQAList(List<RepairQAListParam> repairQAList) {
        this.repairQAList = repairQAList;
    }

    public String getSuborderId() {
        return suborderId;
    }

    public void setSuborderId(String suborderId) {
        this.suborderId = suborderId;
    }
}
