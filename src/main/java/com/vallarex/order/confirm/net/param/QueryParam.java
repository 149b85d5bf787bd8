/*
 * Holds an order id and a payment turnover value as an HTTP parameter. Both are private fields
 * fixed at construction, with no accessors.
 */
package com.vallarex.order.confirm.net.param;

import com.peltenix.net.IHttpParam;

public class QueryParam implements IHttpParam {

    private String orderId;
    private String paymentTurnover;

    public QueryParam(String orderId, String paymentTurnover) {

        this.orderId = orderId;
        this.paymentTurnover = paymentTurnover;
    }

}
