/*
 * A request parameter that holds an order id set at construction and a public suborderId, which
 * stays null unless it is assigned.
 */
package com.vallarex.order.net.param;

import com.peltenix.net.IHttpParam;

public class CheckCancelOrderParam implements IHttpParam {

    public String suborderId;

    public long orderId;

    public CheckCancelOrderParam(long orderId) {
        this.orderId = orderId;
    }
}
