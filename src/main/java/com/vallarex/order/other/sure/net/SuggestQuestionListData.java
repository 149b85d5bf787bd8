package com.vallarex.order.other.sure.net;

import com.peltenix.net.IHttpVO;

import java.util.List;

/** A group of the opinion form, such as the logo or the music, with its questions. */
public class SuggestQuestionListData implements IHttpVO {
    private String name;
    private String tips;
    private List<SubQuestionListBean> subQuestionList;

    public String getName() {
        return name;
    }

    public String getTips() {
        return tips;
    }

    public List<SubQuestionListBean> getSubQuestionList() {
        return subQuestionList;
    }
}
