/*
 * Request body holding a coupon template id and a receiving platform, both set only through the
 * constructor and read by no accessor.
 */
package com.vallarex.businessbase.news;

import com.peltenix.net.IHttpParam;

/**
 * 领取优惠券参数
 */
public class ReceiverParam implements IHttpParam {

    /**
     * 优惠券id
     */
    private long couponTemplateId;

    /**
     * 领取平台
     */
    private String receivePlatform;

    public ReceiverParam(long couponTemplateId, String receivePlatform) {
        this.couponTemplateId = couponTemplateId;
        this.receivePlatform = receivePlatform;
    }
}
