/*
 * Holds one top-level category as stored fields plus its child categories. Each child is a
 * SubCategoryListBean that can nest further children of the same type. Every getter returns the
 * stored value or reference as is, and every setter overwrites it with no validation or copying.
 */
package com.peltenix.fire.produce.net.data;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class ProduceTabData implements IHttpVO {

    private long createDateTime;
    private String icon;
    /**
     * isOpen is a String here but an int in SubCategoryListBean, so code that moves values between
     * the two must convert them.
     */
    private String isOpen;
    private String name;
    private long parentId;
    private long productCategoryId;
    private String status;
    /**
     * Null until set; the list reference is stored without a copy.
     */
    private List<SubCategoryListBean> subCategoryList;
    private long updateDateTime;

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getIcon() {
        return icon;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

    /**
     * ProductTabLayout reads this id from the entry at the selected tab's position whenever a tab
     * is selected.
     */
    public long getProductCategoryId() {
        return productCategoryId;
    }

    public String getStatus() {
        return status;
    }

    public List<SubCategoryListBean> getSubCategoryList() {
        return subCategoryList;
    }

    public long getUpdateDateTime() {
        return updateDateTime;
    }

    public void setCreateDateTime(long createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setProductCategoryId(long productCategoryId) {
        this.productCategoryId = productCategoryId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSubCategoryList(List<SubCategoryListBean> subCategoryList) {
        this.subCategoryList = subCategoryList;
    }

    public void setUpdateDateTime(long updateDateTime) {
        this.updateDateTime = updateDateTime;
    }

}
