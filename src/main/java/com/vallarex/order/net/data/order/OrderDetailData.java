/*
 * Bundles a full order detail: the main order, its address, its invoice and its suborders, each
 * held as a separate object. Getters hand back the stored references, so changes made through a
 * returned object or list show up in this bean.
 */
package com.vallarex.order.net.data.order;

import com.peltenix.net.IHttpVO;
import com.vallarex.order.net.data.OrderAddressBean;
import com.vallarex.order.net.data.OrderInvoiceBean;

import java.util.List;

public class OrderDetailData implements IHttpVO {

    private MainOrderBean order;
    private OrderAddressBean orderAddress;
    private OrderInvoiceBean orderInvoice;
    /**
     * Null until setSuborderList is called, which is distinct from holding an empty list.
     */
    private List<SuborderListBean> suborderList;

    public MainOrderBean getOrder() {
        return order;
    }

    public OrderAddressBean getOrderAddress() {
        return orderAddress;
    }

    public OrderInvoiceBean getOrderInvoice() {
        return orderInvoice;
    }

    public List<SuborderListBean> getSuborderList() {
        return suborderList;
    }

    public void setOrder(MainOrderBean order) {
        this.order = order;
    }

    public void setOrderAddress(OrderAddressBean orderAddress) {
        this.orderAddress = orderAddress;
    }

    public void setOrderInvoice(OrderInvoiceBean orderInvoice) {
        this.orderInvoice = orderInvoice;
    }

    public void setSuborderList(List<SuborderListBean> suborderList) {
        this.suborderList = suborderList;
    }

}
