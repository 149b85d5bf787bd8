package com.vallarex.order.confirm.net.data;

import com.peltenix.net.IHttpVO;

/**
 * Whether an order has been paid.
 */
public class QueryPayData implements IHttpVO {
    private boolean paid;

    public boolean isPaid() {
        return paid;
    }
}
