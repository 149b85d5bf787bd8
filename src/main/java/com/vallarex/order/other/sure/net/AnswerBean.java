/*
 * Holds an answer that travels through the network layer: a list of answer entries plus a
 * free-text description. Both are plain getter and setter fields with no validation, so each stays
 * null until it is set. Each entry carries a code, a value, a file name and size, a ratio, an
 * index and a boolean upload flag. The shot-frame list builds entries that hold only a value, the
 * uploaded image URL. The repair-question parameter wraps one of these beans as its answer.
 */
package com.vallarex.order.other.sure.net;

import com.peltenix.net.IHttpVO;

import java.util.List;

/**
 * 答案
 */
public class AnswerBean implements IHttpVO {
    /**
     * Stays null until set. toString prints it through the list's own toString, which calls each
     * entry's toString in turn.
     */
    private List<AnswerListBean> answerList;

    private String desc;

    public List<AnswerListBean> getAnswerList() {
        return answerList;
    }

    public void setAnswerList(List<AnswerListBean> answerList) {
        this.answerList = answerList;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * One answer item. When a captured video frame is added, only value is filled, so the other
     * strings stay null and isUpload stays false.
     */
    public static class AnswerListBean implements IHttpVO {
        //答案代码
        private String code;
        //答案值
        private String value;
        //文件名
        private String fileName;
        //文件大小
        private String fileSize;
        private String ratio;
        private boolean isUpload;
        private String index;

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

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public String getFileSize() {
            return fileSize;
        }

        public void setFileSize(String fileSize) {
            this.fileSize = fileSize;
        }

        public String getRatio() {
            return ratio;
        }

        public void setRatio(String ratio) {
            this.ratio = ratio;
        }

        public boolean isUpload() {
            return isUpload;
        }

        public void setUpload(boolean upload) {
            isUpload = upload;
        }

        public String getIndex() {
            return index;
        }

        public void setIndex(String index) {
            this.index = index;
        }

        @Override
        public String toString() {
            return "AnswerListBean{" +
                    "code='" + code + '\'' +
                    ", value='" + value + '\'' +
                    ", fileName='" + fileName + '\'' +
                    ", fileSize='" + fileSize + '\'' +
                    ", ratio='" + ratio + '\'' +
                    ", isUpload=" + isUpload +
                    ", index='" + index + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "AnswerBean{" +
                "answerList=" + answerList +
                ", desc='" + desc + '\'' +
                '}';
    }
}
