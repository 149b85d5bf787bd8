/*
 * Response holding answer options of the shared AnswerOptions type, an allow flag and a message
 * string; it has only plain accessors and no rules of its own.
 */
package com.vallarex.service.bean;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class BriefAddInfo implements IHttpVO {

    private List<BriefQuestionsInfo.AnswerOptions> answerOptions;
    /**
     * Read through isAllowFlag and false until set.
     */
    private boolean allowFlag;
    private String msg;

    public List<BriefQuestionsInfo.AnswerOptions> getAnswerOptions() {
        return answerOptions;
    }

    public String getMsg() {
        return msg;
    }

    public boolean isAllowFlag() {
        return allowFlag;
    }

    public void setAllowFlag(boolean allowFlag) {
        this.allowFlag = allowFlag;
    }

    public void setAnswerOptions(List<BriefQuestionsInfo.AnswerOptions> answerOptions) {
        this.answerOptions = answerOptions;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
