/*
 * Holds one brief question as received over HTTP, with its nested value types: answer options that
 * may carry music tracks, constraints on attribute replies and on attachments, links to other
 * questions, and picture tips. Apart from the transient flags on AnswerOptions and the cached
 * duration text on MusicInfo, the members are plain fields with getters and setters. The objects
 * therefore carry data and apply no rules.
 */
package com.vallarex.service.bean;

import com.peltenix.net.IHttpVO;
import com.vallarex.service.net.param.BriefQAInfo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.TimeZone;

/**
 * Instances arrive as the entries of BriefInfo.getBriefQuestions.
 */
public class BriefQuestionsInfo implements IHttpVO {


    private long briefQuestionId;
    private boolean isMoreCheck;
    private String briefQuestionTitle;
    /**
     * Reply constraint for attribute-type answers; it stays null until set, so readers must check
     * before use.
     */
    private AttrExpect attrExpect;
    private String briefAnswerType;
    /**
     * This flag, the expect target, reply way and content type are ints passed through as
     * received; nothing in this class interprets them.
     */
    private int briefQuestionAnswerFlag;
    /**
     * Options the user can pick from; each option may bring its own list of music tracks.
     */
    private List<AnswerOptions> answerOptions;

    private String briefQuestionTip;
    private int briefExpectTarget;
    private int briefReplyWay;
    /**
     * Answers reuse the Answer type nested in BriefQAInfo rather than a type declared here.
     */
    private List<BriefQAInfo.Answer> answers;
    private AttachExpect attachExpect;
    private int questionContentType;
    private RelLogic relLogic;
    /**
     * Picture hints for the question; the list is null until set.
     */
    private List<Tip> tips;

    /**
     * Both booleans default to false when never set, just as the int fields default to 0.
     */
    private boolean enableQuestion;
    /**
     * The script id is carried on each question as well as on BriefInfo.
     */
    private long scriptId;


    public List<AnswerOptions> getAnswerOptions() {
        return answerOptions;
    }

    public List<BriefQAInfo.Answer> getAnswers() {
        return answers;
    }

    public AttachExpect getAttachExpect() {
        return attachExpect;
    }

    public AttrExpect getAttrExpect() {
        return attrExpect;
    }

    public String getBriefAnswerType() {
        return briefAnswerType;
    }

    public int getBriefExpectTarget() {
        return briefExpectTarget;
    }

    public int getBriefQuestionAnswerFlag() {
        return briefQuestionAnswerFlag;
    }

    public long getBriefQuestionId() {
        return briefQuestionId;
    }

    public String getBriefQuestionTip() {
        return briefQuestionTip;
    }

    public String getBriefQuestionTitle() {
        return briefQuestionTitle;
    }

    public int getBriefReplyWay() {
        return briefReplyWay;
    }

    public int getQuestionContentType() {
        return questionContentType;
    }

    public RelLogic getRelLogic() {
        return relLogic;
    }

    public long getScriptId() {
        return scriptId;
    }

    public List<Tip> getTips() {
        return tips;
    }

    public boolean isEnableQuestion() {
        return enableQuestion;
    }

    /**
     * The field isMoreCheck is read through isMoreCheck and written through setMoreCheck, which is
     * the bean form for a boolean property named moreCheck.
     */
    public boolean isMoreCheck() {
        return isMoreCheck;
    }

    public void setAnswerOptions(List<AnswerOptions> answerOptions) {
        this.answerOptions = answerOptions;
    }

    public void setAnswers(List<BriefQAInfo.Answer> answers) {
        this.answers = answers;
    }

    public void setAttachExpect(AttachExpect attachExpect) {
        this.attachExpect = attachExpect;
    }

    public void setAttrExpect(AttrExpect attrExpect) {
        this.attrExpect = attrExpect;
    }

    public void setBriefAnswerType(String briefAnswerType) {
        this.briefAnswerType = briefAnswerType;
    }

    public void setBriefExpectTarget(int briefExpectTarget) {
        this.briefExpectTarget = briefExpectTarget;
    }

    public void setBriefQuestionAnswerFlag(int briefQuestionAnswerFlag) {
        this.briefQuestionAnswerFlag = briefQuestionAnswerFlag;
    }

    public void setBriefQuestionId(long briefQuestionId) {
        this.briefQuestionId = briefQuestionId;
    }

    public void setBriefQuestionTip(String briefQuestionTip) {
        this.briefQuestionTip = briefQuestionTip;
    }

    public void setBriefQuestionTitle(String briefQuestionTitle) {
        this.briefQuestionTitle = briefQuestionTitle;
    }

    public void setBriefReplyWay(int briefReplyWay) {
        this.briefReplyWay = briefReplyWay;
    }

    public void setEnableQuestion(boolean enableQuestion) {
        this.enableQuestion = enableQuestion;
    }

    public void setMoreCheck(boolean moreCheck) {
        isMoreCheck = moreCheck;
    }

    public void setQuestionContentType(int questionContentType) {
        this.questionContentType = questionContentType;
    }

    public void setRelLogic(RelLogic relLogic) {
        this.relLogic = relLogic;
    }

    public void setScriptId(long scriptId) {
        this.scriptId = scriptId;
    }

    public void setTips(List<Tip> tips) {
        this.tips = tips;
    }

    /**
     * Reply expectation tied to a storyboard attribute: a required reply count and the attribute
     * id, both 0 until set.
     */
    public static class AttrExpect implements IHttpVO {
        private int replyNeedNum;
        private long storyboardAttrId;

        public int getReplyNeedNum() {
            return replyNeedNum;
        }

        public long getStoryboardAttrId() {
            return storyboardAttrId;
        }

        public void setReplyNeedNum(int replyNeedNum) {
            this.replyNeedNum = replyNeedNum;
        }

        public void setStoryboardAttrId(long storyboardAttrId) {
            this.storyboardAttrId = storyboardAttrId;
        }
    }

    /**
     * Attachment expectation: format text, a need flag, a count and the allowed file suffixes. The
     * suffix list stays null until set, so check it before iterating.
     */
    public static class AttachExpect implements IHttpVO {
        private String attachExpectFormat;
        private int attachExpectNeed;
        private int attachExpectNum;
        private List<String> fileSuffixs;

        public String getAttachExpectFormat() {
            return attachExpectFormat;
        }

        public int getAttachExpectNeed() {
            return attachExpectNeed;
        }

        public int getAttachExpectNum() {
            return attachExpectNum;
        }

        public List<String> getFileSuffixs() {
            return fileSuffixs;
        }

        public void setAttachExpectFormat(String attachExpectFormat) {
            this.attachExpectFormat = attachExpectFormat;
        }

        public void setAttachExpectNeed(int attachExpectNeed) {
            this.attachExpectNeed = attachExpectNeed;
        }

        public void setAttachExpectNum(int attachExpectNum) {
            this.attachExpectNum = attachExpectNum;
        }

        public void setFileSuffixs(List<String> fileSuffixs) {
            this.fileSuffixs = fileSuffixs;
        }
    }

    /**
     * One selectable option. optionCode and optionValue come from the payload, musicInfos lists
     * the tracks tied to it, and two transient flags hold screen state.
     */
    public static class AnswerOptions implements IHttpVO {

        /**
         * Transient, so Java serialization skips it and a rebuilt option starts unselected.
         */
        private transient boolean isSelected;
        /**
         * Public with no accessors, unlike the other fields; being transient, it is false after
         * deserialization.
         */
        public transient boolean isCurrentMusicUnfold;
        private List<MusicInfo> musicInfos;
        private String optionCode;
        private String optionValue;

        public List<MusicInfo> getMusicInfos() {
            return musicInfos;
        }

        public String getOptionCode() {
            return optionCode;
        }

        public String getOptionValue() {
            return optionValue;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setMusicInfos(List<MusicInfo> musicInfos) {
            this.musicInfos = musicInfos;
        }

        public void setOptionCode(String optionCode) {
            this.optionCode = optionCode;
        }

        public void setOptionValue(String optionValue) {
            this.optionValue = optionValue;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * A track with id, name, URL and a duration that getMusicDurationStr treats as whole
         * seconds.
         */
        public static class MusicInfo implements IHttpVO {
            private long musicDuration;
            private String musicId;
            private String musicName;
            private String musicUrl;
            /**
             * Cache for getMusicDurationStr. Being transient, it is null again after Java
             * deserialization, which makes the getter rebuild it.
             */
            private transient String musicDurationStr = null;

            public long getMusicDuration() {
                return musicDuration;
            }

            /**
             * Builds the text on the first call: seconds times 1000 give milliseconds, which are
             * formatted as minutes and seconds. For example, 125 becomes 125000 ms and then
             * "02:05". The result is kept, so a later setMusicDuration does not change the
             * returned text.
             */
            public String getMusicDurationStr() {
                if (musicDurationStr == null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("mm:ss");
                    // A zero offset keeps the value a pure duration; a zone whose offset is not
                    // whole hours would shift the minutes.
                    sdf.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
                    musicDurationStr = sdf.format(musicDuration * 1000L);
                }
                return musicDurationStr;
            }

            public String getMusicId() {
                return musicId;
            }

            public String getMusicName() {
                return musicName;
            }

            public String getMusicUrl() {
                return musicUrl;
            }

            public void setMusicDuration(long musicDuration) {
                this.musicDuration = musicDuration;
            }

            public void setMusicId(String musicId) {
                this.musicId = musicId;
            }

            public void setMusicName(String musicName) {
                this.musicName = musicName;
            }

            public void setMusicUrl(String musicUrl) {
                this.musicUrl = musicUrl;
            }
        }
    }

    /**
     * Links from this question to others: a current question id, an int flag passed through as
     * received, and rels, each pairing a list of string codes with a related question id.
     */
    public static class RelLogic implements IHttpVO {
        private long currQuestionId;
        private int questionRelFlag;
        private List<Rel> rels;

        public long getCurrQuestionId() {
            return currQuestionId;
        }

        public int getQuestionRelFlag() {
            return questionRelFlag;
        }

        public List<Rel> getRels() {
            return rels;
        }

        public void setCurrQuestionId(long currQuestionId) {
            this.currQuestionId = currQuestionId;
        }

        public void setQuestionRelFlag(int questionRelFlag) {
            this.questionRelFlag = questionRelFlag;
        }

        public void setRels(List<Rel> rels) {
            this.rels = rels;
        }

        public static class Rel implements IHttpVO {
            private List<String> codes;
            private long relQuestionId;

            public List<String> getCodes() {
                return codes;
            }

            public long getRelQuestionId() {
                return relQuestionId;
            }

            public void setCodes(List<String> codes) {
                this.codes = codes;
            }

            public void setRelQuestionId(long relQuestionId) {
                this.relQuestionId = relQuestionId;
            }
        }
    }

    /**
     * Picture hint made of an image URL and its description text.
     */
    public static class Tip implements IHttpVO {
        private String picDesc;
        private String picUrl;

        public String getPicDesc() {
            return picDesc;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicDesc(String picDesc) {
            this.picDesc = picDesc;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }
    }


}
