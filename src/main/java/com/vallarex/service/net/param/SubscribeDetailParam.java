/*
 * Request parameter naming a sub-order by its string id, with a clearReddot flag sent alongside
 * it.
 */
package com.vallarex.service.net.param;

import com.peltenix.net.IHttpParam;

public class SubscribeDetailParam implements IHttpParam {

    public String suborderId;
    public boolean clearReddot;

    public SubscribeDetailParam(String suborderId, boolean clearReddot) {
        this.suborderId = suborderId;
        this.clearReddot = clearReddot;
    }
}
