/*
 * Models the paged response of the recommended-video endpoint: paging counters at the top level
 * and the returned items in list, each one a ListBean. Every field is a plain value with a getter
 * and setter and no validation or defaults, so any field left unset stays 0 for the ints and null
 * for the strings and the list.
 */
package com.vallarex.dynamiccomponent.service.vos;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class VideoSampleVO implements IHttpVO {

    /**
     * The int counters are stored exactly as received. Nothing derives one from another or checks
     * them against list's size.
     */
    private int nextPage;
    private int offset;
    private int pageNum;
    private int pageSize;
    private int pages;
    private int prePage;
    private int size;
    private int start;
    private int startRow;
    private int total;
    /**
     * Stays null unless set, so callers must check it before iterating.
     */
    private List<ListBean> list;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes are seen by this
     * object.
     */
    public List<ListBean> getList() {
        return list;
    }

    public int getNextPage() {
        return nextPage;
    }

    public int getOffset() {
        return offset;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getPages() {
        return pages;
    }

    public int getPrePage() {
        return prePage;
    }

    public int getSize() {
        return size;
    }

    public int getStart() {
        return start;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getTotal() {
        return total;
    }

    /**
     * Keeps the reference it is given without copying it.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setNextPage(int nextPage) {
        this.nextPage = nextPage;
    }

    public void setOffset(int offset) {
        this.offset = offset;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setPages(int pages) {
        this.pages = pages;
    }

    public void setPrePage(int prePage) {
        this.prePage = prePage;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setStartRow(int startRow) {
        this.startRow = startRow;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    /**
     * One recommended video entry. The class is static, so an instance stands alone without an
     * enclosing VideoSampleVO.
     */
    public static class ListBean implements IHttpVO {

        private String caseSubTitle;
        private String caseTitle;
        /**
         * caseVideoDuration, categorySetFlag and videoType are kept as raw ints, with no mapping
         * to constants in this class.
         */
        private int caseVideoDuration;
        private String caseVideoUrl;
        private int categorySetFlag;
        private String picUrl;
        /**
         * Both identifiers, productId and videoCaseId, are held as strings rather than numbers.
         */
        private String productId;
        /**
         * publishStatus is a free-form string; nothing here restricts its values.
         */
        private String publishStatus;
        private String videoCaseId;
        private int videoType;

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
    }
}
