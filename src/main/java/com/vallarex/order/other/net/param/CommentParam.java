/*
 * Bundles the values for adding a review into one IHttpParam object: business and sub-business
 * ids, the review text, four integer scores, an incognito flag, product and SKU identifiers, and a
 * list of resource maps. Setters fill the fields and getters read them, with no validation. Any
 * field left unset keeps its Java default: 0 for the numbers, null for the strings and the list.
 */
package com.vallarex.order.other.net.param;

import com.peltenix.net.IHttpParam;

import java.util.List;
import java.util.Map;

/**
 * @desc 添加评论参数
 */
public class CommentParam implements IHttpParam {

    private long businessId;
    private String content;
    private int generalizeScore;
    private int handOverScore;
    /**
     * Stored as an int rather than a boolean. The code gives it no range, so callers decide what
     * each value means.
     */
    private int isIncognito;
    private int photoQualityScore;
    private int photographerScore;
    private String productId;
    private String productName;
    /**
     * Each entry is a free-form map with Object values; this class imposes no keys or types on it.
     */
    private List<Map<String, Object>> resource;
    private String skuId;
    private long subBusinessId;

    public long getBusinessId() {
        return businessId;
    }

    public String getContent() {
        return content;
    }

    public int getGeneralizeScore() {
        return generalizeScore;
    }

    public int getHandOverScore() {
        return handOverScore;
    }

    public int getIsIncognito() {
        return isIncognito;
    }

    public int getPhotoQualityScore() {
        return photoQualityScore;
    }

    public int getPhotographerScore() {
        return photographerScore;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public List<Map<String, Object>> getResource() {
        return resource;
    }

    public String getSkuId() {
        return skuId;
    }

    public long getSubBusinessId() {
        return subBusinessId;
    }

    public void setBusinessId(long businessId) {
        this.businessId = businessId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGeneralizeScore(int generalizeScore) {
        this.generalizeScore = generalizeScore;
    }

    public void setHandOverScore(int handOverScore) {
        this.handOverScore = handOverScore;
    }

    public void setIsIncognito(int isIncognito) {
        this.isIncognito = isIncognito;
    }

    public void setPhotoQualityScore(int photoQualityScore) {
        this.photoQualityScore = photoQualityScore;
    }

    public void setPhotographerScore(int photographerScore) {
        this.photographerScore = photographerScore;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list are seen through
     * getResource.
     */
    public void setResource(List<Map<String, Object>> resource) {
        this.resource = resource;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public void setSubBusinessId(long subBusinessId) {
        this.subBusinessId = subBusinessId;
    }
}
