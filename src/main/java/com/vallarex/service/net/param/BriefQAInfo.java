/*
 * Request body element that pairs one question with the answers given to it. It implements
 * IHttpParam so it can be posted, while the nested Question and Answer are Serializable. A
 * Question carries an id and a display name. Each Answer carries a code and a value whose meaning
 * depends on its numeric type, plus a file size and a file name, both kept as strings.
 */
package com.vallarex.service.net.param;

import com.peltenix.net.IHttpParam;

import java.io.Serializable;
import java.util.List;

/**
 * One brief question and the answers given to it, as the appointment sends them. Answer types: 1
 * a choice, 2 a multiple option, 3 text, 4 a photo, 5 a video, 6 a file.
 */
public class BriefQAInfo implements IHttpParam {
    private Question question;
    /**
     * May hold several answers, as for the multiple-option type; the setter stores the given list
     * itself, not a copy.
     */
    private List<Answer> answerList;

    public Question getQuestion() {
        return question;
    }

    public void setQuestion(Question question) {
        this.question = question;
    }

    public List<Answer> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<Answer> answerList) {
        this.answerList = answerList;
    }

    public static class Question implements Serializable {
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static class Answer implements Serializable {
        private String code;
        private String value;
        /**
         * One of the codes 1 to 6 from the class comment; nothing here checks that range.
         */
        private int type;
        /**
         * Kept as text rather than a number, so any unit or formatting comes with it from whoever
         * sets it.
         */
        private String fileSize;
        private String fileName;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }
    }
}
