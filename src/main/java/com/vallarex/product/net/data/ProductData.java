/*
 * Holds one product entry from the search reply as plain fields with getters and setters, plus a
 * nested type for channel entries. Nothing is checked or copied. Each setter stores what it is
 * given and each getter returns the stored value, so the list returned by getChannels is the same
 * instance held here.
 */
package com.vallarex.product.net.data;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class ProductData implements IHttpVO {

    private String caseSubTitle;
    /**
     * Null until a list is assigned, so callers that iterate it must check first.
     */
    private List<ChannelsBean> channels;
    private String productId;
    private String picUrl;//封面图
    private String videoCaseId;
    private int videoType;
    private String caseTitle;//视频标题
    private String caseVideoUrl;//视频播放地址
    private int caseVideoDuration;//视频时长
    private String publishStatus;
    private int categorySetFlag;


    public void setCaseSubTitle(String caseSubTitle) {
        this.caseSubTitle = caseSubTitle;
    }

    public void setCaseTitle(String caseTitle) {
        this.caseTitle = caseTitle;
    }

    public void setCaseVideoDuration(int caseVideoDuration) {
        this.caseVideoDuration = caseVideoDuration;
    }

    public void setCaseVideoUrl(String caseVideoUrl) {
        this.caseVideoUrl = caseVideoUrl;
    }

    public void setCategorySetFlag(int categorySetFlag) {
        this.categorySetFlag = categorySetFlag;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getChannels.
     */
    public void setChannels(List<ChannelsBean> channels) {
        this.channels = channels;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setPublishStatus(String publishStatus) {
        this.publishStatus = publishStatus;
    }

    public void setVideoCaseId(String videoCaseId) {
        this.videoCaseId = videoCaseId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getCaseSubTitle() {
        return caseSubTitle;
    }

    public String getCaseTitle() {
        return caseTitle;
    }

    public int getCaseVideoDuration() {
        return caseVideoDuration;
    }

    public String getCaseVideoUrl() {
        return caseVideoUrl;
    }

    public int getCategorySetFlag() {
        return categorySetFlag;
    }

    public List<ChannelsBean> getChannels() {
        return channels;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public String getProductId() {
        return productId;
    }

    public String getPublishStatus() {
        return publishStatus;
    }

    public String getVideoCaseId() {
        return videoCaseId;
    }

    public int getVideoType() {
        return videoType;
    }

    /**
     * A pair of strings with no logic of its own; like the outer class it implements IHttpVO.
     */
    public static class ChannelsBean implements IHttpVO {

        private String dictValue;
        private String valueDesc;

        public String getDictValue() {
            return dictValue;
        }

        public String getValueDesc() {
            return valueDesc;
        }

        public void setDictValue(String dictValue) {
            this.dictValue = dictValue;
        }

        public void setValueDesc(String valueDesc) {
            this.valueDesc = valueDesc;
        }
    }
}
