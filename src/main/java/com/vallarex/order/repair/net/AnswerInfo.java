/*
 * Response model for one answer to a repair question: a list of shared answer-entry beans and a
 * text description, read and written through plain accessors.
 */
package com.vallarex.order.repair.net;

import com.peltenix.net.IHttpVO;
import com.vallarex.order.other.sure.net.AnswerBean;

import java.util.List;

public class AnswerInfo implements IHttpVO {
    private List<AnswerBean.AnswerListBean> answerList;
    private String desc;


    public List<AnswerBean.AnswerListBean> getAnswerList() {
        return answerList;
    }

    public String getDesc() {
        return desc;
    }

    public void setAnswerList(List<AnswerBean.AnswerListBean> answerList) {
        this.answerList = answerList;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
