/*
 * Carries one share request: title, message text, the web page URL being shared, and a thumbnail
 * given either as a drawable resource id or as an image URL.
 */
package com.vallarex.share;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class ShareData implements Serializable {
    private String message;
    private String shareWebUrl;
    /**
     * Zero makes ShareManager fall back to its default share icon.
     */
    private int subImgId;
    /**
     * When this is non-null, ShareDialog shares with a thumbnail loaded from this URL instead of
     * the resource id.
     */
    private String subUrl;
    private String title;

    public String getMessage() {
        return message;
    }

    public String getShareWebUrl() {
        return shareWebUrl;
    }

    public int getSubImgId() {
        return subImgId;
    }

    public String getSubUrl() {
        return subUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setShareWebUrl(String shareWebUrl) {
        this.shareWebUrl = shareWebUrl;
    }

    public void setSubImgId(int subImgId) {
        this.subImgId = subImgId;
    }

    public void setSubUrl(String subUrl) {
        this.subUrl = subUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
