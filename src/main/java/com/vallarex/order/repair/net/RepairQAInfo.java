package com.vallarex.order.repair.net;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class RepairQAInfo implements IHttpVO{
    private AnswerInfo answer;
    private String copyrightTips;
    private String icon;
    private String name;
    /**
     * The self-typed list is what builds the question tree; it may be null.
     */
    private List<RepairQAInfo> subQuestionList;
    private String tips;
    private int type;

    public AnswerInfo getAnswer() {
        return answer;
    }

    public String getCopyrightTips() {
        return copyrightTips;
    }

    public String getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public List<RepairQAInfo> getSubQuestionList() {
        return subQuestionList;
    }

    public String getTips() {
        return tips;
    }

    public int getType() {
        return type;
    }

    public void setAnswer(AnswerInfo answer) {
        this.answer = answer;
    }

    public void setCopyrightTips(String copyrightTips) {
        this.copyrightTips = copyrightTips;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSubQuestionList(List<RepairQAInfo> subQuestionList) {
        this.subQuestionList = subQuestionList;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public void setType(int type) {
        this.type = type;
    }
}
