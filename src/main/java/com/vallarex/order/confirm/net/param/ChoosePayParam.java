/*
 * Carries one order id in a public field, set at construction, as an HTTP parameter.
 */
package com.vallarex.order.confirm.net.param;

import com.peltenix.net.IHttpParam;

public class ChoosePayParam implements IHttpParam {

    public String orderId;

    public ChoosePayParam(String orderId) {

        this.orderId = orderId;
    }

}
