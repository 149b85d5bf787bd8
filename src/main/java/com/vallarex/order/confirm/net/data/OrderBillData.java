/*
 * Carries invoice details as plain fields: bank, company and tax data, invoice title and content,
 * a numeric invoice type code, a member id and a receiving e-mail. All getters come first and all
 * setters after, each returning or storing the field unchanged with no checks.
 */
package com.vallarex.order.confirm.net.data;

import com.peltenix.net.IHttpVO;

/**
 * 发票信息
 */
public class OrderBillData implements IHttpVO {

    private String bankAccount;//转帐帐号
    private String bankName;//开户银行
    private String companyAddress;//公司地址
    private String companyMobile;//公司电话
    private String companyTaxNumber;//纳税人识别号
    /**
     * defaultMark is a String rather than a boolean, so callers compare its text; this class
     * defines no accepted values.
     */
    private String defaultMark;
    private String invoiceForm;//发票抬头
    /**
     * A plain string with no format check.
     */
    private String invoiceId;
    private String invoiceName;//发票抬头名称
    private String invoiceType;//发票内容
    /**
     * The only numeric field; as a primitive int it reads 0 when never set, so 0 cannot be told
     * apart from a missing value.
     */
    private int invoiceWay;//发票类型
    private String memberId;
    /**
     * Stored as given; no e-mail format check happens here.
     */
    private String receiveEmail;

    public String getBankAccount() {
        return bankAccount;
    }

    public String getBankName() {
        return bankName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public String getCompanyMobile() {
        return companyMobile;
    }

    public String getCompanyTaxNumber() {
        return companyTaxNumber;
    }

    public String getDefaultMark() {
        return defaultMark;
    }

    public String getInvoiceForm() {
        return invoiceForm;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public String getInvoiceName() {
        return invoiceName;
    }

    public String getInvoiceType() {
        return invoiceType;
    }

    public int getInvoiceWay() {
        return invoiceWay;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getReceiveEmail() {
        return receiveEmail;
    }

    /**
     * Setters follow the getters in the same field order and assign their argument directly, so
     * passing null clears a field.
     */
    public void setBankAccount(String bankAccount) {
        this.bankAccount = bankAccount;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public void setCompanyMobile(String companyMobile) {
        this.companyMobile = companyMobile;
    }

    public void setCompanyTaxNumber(String companyTaxNumber) {
        this.companyTaxNumber = companyTaxNumber;
    }

    public void setDefaultMark(String defaultMark) {
        this.defaultMark = defaultMark;
    }

    public void setInvoiceForm(String invoiceForm) {
        this.invoiceForm = invoiceForm;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public void setInvoiceName(String invoiceName) {
        this.invoiceName = invoiceName;
    }

    public void setInvoiceType(String invoiceType) {
        this.invoiceType = invoiceType;
    }

    public void setInvoiceWay(int invoiceWay) {
        this.invoiceWay = invoiceWay;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setReceiveEmail(String receiveEmail) {
        this.receiveEmail = receiveEmail;
    }
}
