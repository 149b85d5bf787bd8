/*
 * Carries the invoice details attached to an order as String fields with getters and setters that
 * store values unchanged. Nothing ties the fields together: a company tax number can be set
 * whatever invoiceType holds, and unset fields read as null.
 */
package com.vallarex.order.net.data;

import com.peltenix.net.IHttpVO;

/**
 * @Description: 发票个人信息
 */
public class OrderInvoiceBean implements IHttpVO {

    private String companyTaxNumber;
    private String invoiceName;
    private String invoiceType;
    private String memberId;
    /**
     * The order and member identifiers are text here, unlike the long orderId in MainOrderBean and
     * OrderCouponListBean, so comparisons across these beans must convert one side first.
     */
    private String orderId;
    private String orderInvoiceId;
    private String receiveEmail;

    public String getCompanyTaxNumber() {
        return companyTaxNumber;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderInvoiceId() {
        return orderInvoiceId;
    }

    public String getReceiveEmail() {
        return receiveEmail;
    }

    public void setCompanyTaxNumber(String companyTaxNumber) {
        this.companyTaxNumber = companyTaxNumber;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderInvoiceId(String orderInvoiceId) {
        this.orderInvoiceId = orderInvoiceId;
    }

    public void setReceiveEmail(String receiveEmail) {
        this.receiveEmail = receiveEmail;
    }
}
