package com.vallarex.order.subscribe.net.data;

import com.peltenix.net.IHttpVO;

import java.util.List;

/**
 * The brief of a service order: its questions with the answers the customer gave.
 */
public class OrderBriefData implements IHttpVO {
    private List<BriefQAListBean> briefQAList;

    public List<BriefQAListBean> getBriefQAList() {
        return briefQAList;
    }

    public static class BriefQAListBean implements IHttpVO {
        private String name;
        private List<AnswerListBean> answerList;

        public String getName() {
            return name;
        }

        public List<AnswerListBean> getAnswerList() {
            return answerList;
        }

        /**
         * One answer: type 4 an image, 5 a video, 6 a file (with its name and size); any other
         * type is text in value.
         */
        public static class AnswerListBean implements IHttpVO {
            private int type;
            private String value;
            private String fileName;
            private String fileSize;

            public int getType() {
                return type;
            }

            public String getValue() {
                return value;
            }

            public String getFileName() {
                return fileName;
            }

            public String getFileSize() {
                return fileSize;
            }
        }
    }
}
