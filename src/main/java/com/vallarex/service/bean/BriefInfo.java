/*
 * Top-level brief payload: the list of BriefQuestionsInfo entries plus prepare and script ids, and
 * an advice duration kept as text.
 */
package com.vallarex.service.bean;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class BriefInfo implements IHttpVO {

    private List<BriefQuestionsInfo> briefQuestions;

    private long prepareId;
    private long scriptId;
    /**
     * Kept as a String, so any parsing into a number is left to the reader; it stays null until
     * set.
     */
    private String adviceHunterDuration;

    public String getAdviceHunterDuration() {
        return adviceHunterDuration;
    }

    public List<BriefQuestionsInfo> getBriefQuestions() {
        return briefQuestions;
    }

    public long getPrepareId() {
        return prepareId;
    }

    public long getScriptId() {
        return scriptId;
    }

    public void setAdviceHunterDuration(String adviceHunterDuration) {
        this.adviceHunterDuration = adviceHunterDuration;
    }

    public void setBriefQuestions(List<BriefQuestionsInfo> briefQuestions) {
        this.briefQuestions = briefQuestions;
    }

    public void setPrepareId(long prepareId) {
        this.prepareId = prepareId;
    }

    public void setScriptId(long scriptId) {
        this.scriptId = scriptId;
    }
}
