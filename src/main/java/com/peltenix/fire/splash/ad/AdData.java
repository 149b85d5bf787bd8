/*
 * Holds one splash ad as the ad request hands it over: the display switches, the countdown length,
 * and the list of image pages. AdManager sets isDownloaded, and AdActivity reads the rest.
 */
package com.peltenix.fire.splash.ad;

import com.peltenix.net.IHttpVO;

import java.util.List;

/**
 * @Description: 获取欢迎图的数据结构
 */

public class AdData implements IHttpVO {

    private String title;
    /**
     * AdActivity treats showLogo and canSkip as on only when they equal 1. countDown is the number
     * of seconds the ad stays up.
     */
    private int showLogo;
    private int canSkip;
    private int countDown;
    //是否全部图片都加载成功
    private boolean isDownloaded;
    private List<Content> contentList;

    public int getCanSkip() {
        return canSkip;
    }

    public List<Content> getContentList() {
        return contentList;
    }

    public int getCountDown() {
        return countDown;
    }

    public int getShowLogo() {
        return showLogo;
    }

    public String getTitle() {
        return title;
    }

    public boolean isDownloaded() {
        return isDownloaded;
    }

    public void setCanSkip(int canSkip) {
        this.canSkip = canSkip;
    }

    public void setContentList(List<Content> contentList) {
        this.contentList = contentList;
    }

    public void setCountDown(int countDown) {
        this.countDown = countDown;
    }

    public void setDownloaded(boolean downloaded) {
        isDownloaded = downloaded;
    }

    public void setShowLogo(int showLogo) {
        this.showLogo = showLogo;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * One banner page. picUrl is the image that is preloaded and shown, and skipLink is opened in
     * a web view when the page is tapped.
     */
    public static class Content implements IHttpVO {

        private String name;
        private String picUrl;
        private String skipLink;
        private int type;

        public String getName() {
            return name;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public String getSkipLink() {
            return skipLink;
        }

        public int getType() {
            return type;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public void setSkipLink(String skipLink) {
            this.skipLink = skipLink;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
