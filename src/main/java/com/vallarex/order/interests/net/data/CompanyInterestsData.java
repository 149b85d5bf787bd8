package com.vallarex.order.interests.net.data;

import com.peltenix.net.IHttpVO;

/** The company benefits page: one picture with its size in pixels. */
public class CompanyInterestsData implements IHttpVO {
    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
