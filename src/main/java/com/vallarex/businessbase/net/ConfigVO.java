/*
 * Holds the settings parsed from the client URL list reply: page addresses, share links, a phone
 * number and on/off switches, filled by Gson from JSON. Fields annotated with @SerializedName read
 * the key named in the annotation. The other fields read the key equal to the field name, under
 * Gson's default naming. Every member is a plain getter or setter with no checks, so a key missing
 * from the reply leaves its string null and its boolean false.
 */
package com.vallarex.businessbase.net;

import com.peltenix.net.IHttpVO;
import com.google.gson.annotations.SerializedName;

public class ConfigVO implements IHttpVO {

    /**
     * The JSON key comes from the annotation, so the Java field can be renamed freely, but the
     * annotation text must match what the server sends.
     */
    @SerializedName("android_itemdetail_use_h5")
    private boolean androidItemDetailUseH5;
    @SerializedName("vallarex_me_address_url")
    private String addressUrl;
    @SerializedName("coupon_tip_url")
    private String couponTipUrl;
    /**
     * Unannotated, so the field name itself is the JSON key; renaming it stops this value from
     * being read.
     */
    private String case_share_url;
    @SerializedName("vallarex_order_submit_url")
    private String orderConfirmUrl;
    @SerializedName("vallarex_merchant_validation_url")
    private String storeIdentificationUrl;
    /**
     * Unannotated like case_share_url; the key is the exact field name, case included.
     */
    private String certificationResult;
    @SerializedName("item_detail_url")
    private String detailShareUrl;
    @SerializedName("coupon_share_url")
    private String couponShareUrl;
    /**
     * Kept as raw text rather than a boolean, so callers decide which values count as visible.
     */
    private String mine_entrance_activity_visible;
    /**
     * These two unannotated booleans read keys equal to their names and stay false when the key is
     * absent.
     */
    private boolean androidAddressUseH5;
    private boolean androidOrderConfirmUseH5;
    private String invitation_url;
    private String helpCenterUrl;
    @SerializedName("vallarex_order_list_url")
    private String orderListUrl;
    @SerializedName("vallarex_kefu_url")
    private String serviceUrl;

    /**
     * The four fields from here on have no annotation, so each JSON key must equal the field name.
     */
    private String servicePhoneNum;
    private String chooseInvoiceUrl;
    private String applyInvoiceUrl;
    private String invoiceResultUrl;

    /**
     * These read the snake-case keys "vallarex_user_privacy" and "vallarex_user_agreement".
     */
    private String vallarex_user_privacy;
    private String vallarex_user_agreement;
    /**
     * Stays false unless the reply carries this exact key or setXiaoMiUseH5 is called.
     */
    private boolean xiaoMiUseH5 = false;
    /**
     * These five fields have getters but no setters, so only Gson's reflective field access fills
     * them.
     */
    private String completeVideoUrl;
    private String serverOrderDetailUrl;
    private String briefShareUrl;
    private String subscribeNoticeUrl;
    private String benefitShareUrl;


    /**
     * Returns null when the reply had no matching key; callers must check before building a page
     * from it.
     */
    public String getAddressUrl() {
        return addressUrl;
    }

    public String getApplyInvoiceUrl() {
        return applyInvoiceUrl;
    }

    /**
     * The getter keeps the field's underscores, so the getter name follows the JSON key too.
     */
    public String getCase_share_url() {
        return case_share_url;
    }

    public String getCertificationResult() {
        return certificationResult;
    }

    public String getChooseInvoiceUrl() {
        return chooseInvoiceUrl;
    }

    public String getCouponShareUrl() {
        return couponShareUrl;
    }

    public String getCouponTipUrl() {
        return couponTipUrl;
    }

    public String getDetailShareUrl() {
        return detailShareUrl;
    }

    public String getVallarex_user_agreement() {
        return vallarex_user_agreement;
    }

    public String getVallarex_user_privacy() {
        return vallarex_user_privacy;
    }

    public String getHelpCenterUrl() {
        return helpCenterUrl;
    }

    public String getInvitation_url() {
        return invitation_url;
    }

    public String getInvoiceResultUrl() {
        return invoiceResultUrl;
    }

    /**
     * Returns the text as sent, not a parsed flag.
     */
    public String getMine_entrance_activity_visible() {
        return mine_entrance_activity_visible;
    }

    public String getOrderConfirmUrl() {
        return orderConfirmUrl;
    }

    public String getOrderListUrl() {
        return orderListUrl;
    }

    public String getServicePhoneNum() {
        return servicePhoneNum;
    }

    public String getServiceUrl() {
        return serviceUrl;
    }

    public String getStoreIdentificationUrl() {
        return storeIdentificationUrl;
    }

    /**
     * Returns false both when the server sent false and when the key was missing; the two cases
     * cannot be told apart here.
     */
    public boolean isAndroidAddressUseH5() {
        return androidAddressUseH5;
    }

    public boolean isAndroidItemDetailUseH5() {
        return androidItemDetailUseH5;
    }

    public boolean isAndroidOrderConfirmUseH5() {
        return androidOrderConfirmUseH5;
    }

    public boolean isXiaoMiUseH5() {
        return xiaoMiUseH5;
    }

    /**
     * Setters only change this in-memory object; nothing is sent back to the server.
     */
    public void setAddressUrl(String addressUrl) {
        this.addressUrl = addressUrl;
    }

    public void setAndroidAddressUseH5(boolean androidAddressUseH5) {
        this.androidAddressUseH5 = androidAddressUseH5;
    }

    public void setAndroidItemDetailUseH5(boolean androidItemDetailUseH5) {
        this.androidItemDetailUseH5 = androidItemDetailUseH5;
    }

    public void setAndroidOrderConfirmUseH5(boolean androidOrderConfirmUseH5) {
        this.androidOrderConfirmUseH5 = androidOrderConfirmUseH5;
    }

    public void setApplyInvoiceUrl(String applyInvoiceUrl) {
        this.applyInvoiceUrl = applyInvoiceUrl;
    }

    public void setCase_share_url(String case_share_url) {
        this.case_share_url = case_share_url;
    }

    public void setCertificationResult(String certificationResult) {
        this.certificationResult = certificationResult;
    }

    public void setChooseInvoiceUrl(String chooseInvoiceUrl) {
        this.chooseInvoiceUrl = chooseInvoiceUrl;
    }

    public void setCouponShareUrl(String couponShareUrl) {
        this.couponShareUrl = couponShareUrl;
    }

    public void setCouponTipUrl(String couponTipUrl) {
        this.couponTipUrl = couponTipUrl;
    }

    public void setDetailShareUrl(String detailShareUrl) {
        this.detailShareUrl = detailShareUrl;
    }

    public void setVallarex_user_agreement(String vallarex_user_agreement) {
        this.vallarex_user_agreement = vallarex_user_agreement;
    }

    public void setVallarex_user_privacy(String vallarex_user_privacy) {
        this.vallarex_user_privacy = vallarex_user_privacy;
    }

    public void setHelpCenterUrl(String helpCenterUrl) {
        this.helpCenterUrl = helpCenterUrl;
    }

    public void setInvitation_url(String invitation_url) {
        this.invitation_url = invitation_url;
    }

    public void setInvoiceResultUrl(String invoiceResultUrl) {
        this.invoiceResultUrl = invoiceResultUrl;
    }

    public void setMine_entrance_activity_visible(String mine_entrance_activity_visible) {
        this.mine_entrance_activity_visible = mine_entrance_activity_visible;
    }

    public void setOrderConfirmUrl(String orderConfirmUrl) {
        this.orderConfirmUrl = orderConfirmUrl;
    }

    public void setOrderListUrl(String orderListUrl) {
        this.orderListUrl = orderListUrl;
    }

    public void setServicePhoneNum(String servicePhoneNum) {
        this.servicePhoneNum = servicePhoneNum;
    }

    public void setServiceUrl(String serviceUrl) {
        this.serviceUrl = serviceUrl;
    }

    public void setStoreIdentificationUrl(String storeIdentificationUrl) {
        this.storeIdentificationUrl = storeIdentificationUrl;
    }

    public void setXiaoMiUseH5(boolean xiaoMiUseH5) {
        this.xiaoMiUseH5 = xiaoMiUseH5;
    }

    /**
     * Null unless the reply held a key named completeVideoUrl, since no setter exists for it.
     */
    public String getCompleteVideoUrl() {
        return completeVideoUrl;
    }

    public String getServerOrderDetailUrl() {
        return serverOrderDetailUrl;
    }

    public String getBriefShareUrl() {
        return briefShareUrl;
    }

    public String getBenefitShareUrl() {
        return benefitShareUrl;
    }

    public String getSubscribeNoticeUrl() {
        return subscribeNoticeUrl;
    }
}
