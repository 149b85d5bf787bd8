/*
 * Plain holder of one guide page: an image resource id plus title and detail text, filled through
 * setters and read by GlideAdapter.
 */
package com.peltenix.fire.splash.glide;

/** One page of the first-run guide: picture, title and text. */
public class GlideData {
    /**
     * Drawable resource id; GlideAdapter passes it to setImageResource.
     */
    private int img;
    private String title;
    private String detail;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
