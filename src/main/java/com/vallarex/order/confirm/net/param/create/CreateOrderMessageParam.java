/*
 * Wraps a list of orders for an HTTP create-order request, passed once to the constructor. Each
 * nested OrderRequestList holds only its suborders.
 */
package com.vallarex.order.confirm.net.param.create;

import com.peltenix.net.IHttpParam;

import java.util.List;

public class CreateOrderMessageParam implements IHttpParam {

    List<OrderRequestList> orderRequestList;

    public CreateOrderMessageParam(List<OrderRequestList> orderRequestList) {

        this.orderRequestList = orderRequestList;
    }

    /**
     * Its suborder list stays null until setSuborderRequestList is called.
     */
    public static class OrderRequestList implements IHttpParam {

        List<SuborderRequestList> suborderRequestList;

        public void setSuborderRequestList(List<SuborderRequestList> suborderRequestList) {
            this.suborderRequestList = suborderRequestList;
        }
    }

}
