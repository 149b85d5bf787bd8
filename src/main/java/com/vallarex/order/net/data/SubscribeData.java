package com.vallarex.order.net.data;

import com.peltenix.net.IHttpVO;

/**
 * One point of the booking notice shown before an order is placed.
 */
public class SubscribeData implements IHttpVO {
    private String title;
    private String content;
    private String iconUrl;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}
