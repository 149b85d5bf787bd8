/*
 * HTTP parameter holder for a suborder id and a clear-reddot flag. Both fields are public and are
 * set by the constructor.
 */
package com.vallarex.order.subscribe.net;

import com.peltenix.net.IHttpParam;

public class SubscribeDetailParam implements IHttpParam {

    public String suborderId;

    public boolean clearReddot;

    public SubscribeDetailParam(String suborderId, boolean clearReddot) {
        this.suborderId = suborderId;
        this.clearReddot = clearReddot;
    }

}
