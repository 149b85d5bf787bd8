/*
 * A request parameter that carries a coupon template id and a platform string, set only through
 * the constructor.
 */
package com.peltenix.fire.work.news.data;

import com.peltenix.net.IHttpParam;

public class ReceiverParam implements IHttpParam {
    private long couponTemplateId;
    private String receivePlatform;

    public ReceiverParam(long couponTemplateId,String rp) {
        this.couponTemplateId = couponTemplateId;
        this.receivePlatform = rp;
    }
}
