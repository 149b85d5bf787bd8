/*
 * Request parameter holding two lists of Long ids, one for categories and one for products. Both
 * are null until set, and the getters return the stored lists themselves.
 */
package com.peltenix.fire.keyaccount.beans;

import com.peltenix.net.IHttpParam;

import java.util.List;

public class IdParam implements IHttpParam {
    private List<Long> categoryIds;
    private List<Long> productIds;

    public List<Long> getCategoryIds() {
        return categoryIds;
    }

    public List<Long> getProductIds() {
        return productIds;
    }

    public void setCategoryIds(List<Long> categoryIds) {
        this.categoryIds = categoryIds;
    }

    public void setProductIds(List<Long> productIds) {
        this.productIds = productIds;
    }
}
