package com.vallarex.order.other.sure.net;

import com.peltenix.net.IHttpVO;

/**
 * One question of the opinion form. type says how it is answered: 1 choose one of the answers
 * given, 2 upload files, 3 frames of the video with a description, 4 a description.
 */
public class SubQuestionListBean implements IHttpVO {
    private String id;
    private String name;
    private String tips;
    private int type;
    private AnswerBean answer;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public int getType() {
        return type;
    }

    public AnswerBean getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerBean answer) {
        this.answer = answer;
    }
}
