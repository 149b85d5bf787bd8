/*
 * Carries the id of an order to delete as an HTTP request parameter.
 */
package com.peltenix.fire.order.net.param;

import com.peltenix.net.IHttpParam;

public class DelOrderParam implements IHttpParam {

    public long orderId;

    public DelOrderParam(long orderId) {
        this.orderId = orderId;
    }

}
