/*
 * Holds a create-order reply with an order id, a payment amount as a double and a needPay flag
 * that, being primitive, reads false when never set.
 */
package com.vallarex.order.confirm.net.data;

import com.peltenix.net.IHttpVO;

public class CreateOrderData implements IHttpVO {

    private boolean needPay;
    private String orderId;
    private double paymentPrice;

    public boolean isNeedPay() {
        return needPay;
    }

    public void setNeedPay(boolean needPay) {
        this.needPay = needPay;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public double getPaymentPrice() {
        return paymentPrice;
    }

    public void setPaymentPrice(double paymentPrice) {
        this.paymentPrice = paymentPrice;
    }
}
