/*
 * Response value object for an order's video piece, reached through
 * OrderSubscribeListData.getOrderVideoPiece. It holds a completion id, order and suborder ids and
 * a video URL as strings, plus an int video type.
 */
package com.vallarex.order.subscribe.net.data;

import com.peltenix.net.IHttpVO;

public class OrderVideoPieceData implements IHttpVO {

    private String completeId;
    private String orderId;
    private String suborderId;
    /**
     * Int code that reads 0 until set; no values are defined in this class.
     */
    private int videoType;
    private String videoUrl;

    public String getCompleteId() {
        return completeId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getSuborderId() {
        return suborderId;
    }

    public int getVideoType() {
        return videoType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setCompleteId(String completeId) {
        this.completeId = completeId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setSuborderId(String suborderId) {
        this.suborderId = suborderId;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
