/*
 * Holds one video case item returned over HTTP. It has a title pair, video and picture URLs, ids,
 * a status and numeric flags, plus a list of channel entries in the nested ChannelsBean. Every
 * member is a plain getter or setter with no checks or defaults, so a value never set reads as
 * null for objects and 0 for ints. SampleListPresenter hands lists of these items to its
 * ListCallback.
 */
package com.vallarex.businessbase.net;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class ProductData implements IHttpVO {
    private String caseTitle;       //视频案例名称
    private String caseSubTitle;
    private String caseVideoUrl;
    private String picUrl;
    /**
     * publishStatus is kept as a raw string; nothing here maps it to fixed values.
     */
    private String publishStatus;
    private String productId;   //商品id
    private String videoCaseId; //视频id
    /**
     * videoType and categorySetFlag are ints with no range checks, so whatever value is set is
     * stored as is.
     */
    private int videoType;
    private int categorySetFlag;
    private int caseVideoDuration;//视频时长
    private List<ChannelsBean> channels; //分类（上架渠道）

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

    /**
     * Returns the stored list itself, so changes to it alter this object; it is null when never
     * set.
     */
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

    /**
     * One channel entry: a dictValue id paired with its valueDesc text, both plain strings.
     */
    public static class ChannelsBean  implements IHttpVO  {
        private String dictValue;   //渠道id
        private String valueDesc;   //渠道内容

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
