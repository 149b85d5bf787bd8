/*
 * HTTP parameter holder for a numeric order id, an app service order status string and a
 * clear-reddot flag. The flag is private, has no getter and is set only by the constructor.
 */
package com.vallarex.order.subscribe.net;

import com.peltenix.net.IHttpParam;

public class SubscribeParam implements IHttpParam {
    public long orderId;
    public String appServiceOrderStatus;
    private boolean clearReddot;

    public SubscribeParam(long orderId, String appServiceOrderStatus, boolean clearReddot) {
        this.orderId = orderId;
        this.appServiceOrderStatus = appServiceOrderStatus;
        this.clearReddot = clearReddot;
    }
}
