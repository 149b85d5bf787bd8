/*
 * Represents a category node whose subCategoryList holds more nodes of the same type, so the data
 * can form a tree of any depth. Values are only stored and returned, and no method walks the tree.
 * Code that does walk it should expect null lists at the leaves, and, since nothing prevents it, a
 * node that appears among its own descendants.
 */
package com.peltenix.fire.produce.net.data;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class SubCategoryListBean implements IHttpVO{

    private long createDateTime;
    private String icon;
    /**
     * An int here, whereas ProduceTabData keeps isOpen as a String; it defaults to 0 when unset.
     */
    private int isOpen;
    private String name;
    private long parentId;
    private long productCategoryId;
    private String status;
    /**
     * Null when never set, so recursive code must stop on null as well as on an empty list.
     */
    private List<SubCategoryListBean> subCategoryList;
    private long updateDateTime;

    public long getCreateDateTime() {
        return createDateTime;
    }

    public String getIcon() {
        return icon;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public String getName() {
        return name;
    }

    public long getParentId() {
        return parentId;
    }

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

    public void setIsOpen(int isOpen) {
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
