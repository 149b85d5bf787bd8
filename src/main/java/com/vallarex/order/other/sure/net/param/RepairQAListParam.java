/*
 * Pairs one question id with its AnswerBean for the suggestion request; both stay null until set,
 * and toString nests the answer's own toString output.
 */
package com.vallarex.order.other.sure.net.param;

import com.peltenix.net.IHttpVO;
import com.vallarex.order.other.sure.net.AnswerBean;

public class RepairQAListParam implements IHttpVO {
    //问题id
    private String id;

    //答案
    private AnswerBean answer;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public AnswerBean getAnswer() {
        return answer;
    }

    public void setAnswer(AnswerBean answer) {
        this.answer = answer;
    }

    @Override
    public String toString() {
        return "RepairQAListParam{" +
                "id='" + id + '\'' +
                ", answer=" + answer +
                '}';
    }
}
