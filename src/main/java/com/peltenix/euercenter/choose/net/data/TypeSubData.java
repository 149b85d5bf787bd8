/*
 * Holds one sub-category nested under a TypeAllData entry: its icon, id, level, name and parent id
 * (a long, unlike the String in TypeAllData), plus an isChoose flag that marks whether the entry
 * is selected. All members are plain getters and setters with no checks, so whatever the response
 * or a caller stores is returned unchanged.
 */
package com.peltenix.euercenter.choose.net.data;

import com.peltenix.net.IHttpVO;

public class TypeSubData implements IHttpVO {
    private String industryCategoryIcon;
    private long industryCategoryId;
    private int industryCategoryLevel;
    private String industryCategoryName;
    private long parentCategoryId;

    /**
     * Defaults to false unless set. It is read through isChoose() and written through setChoose(),
     * whose names drop the field's "is" prefix.
     */
    private boolean isChoose;

    public String getIndustryCategoryIcon() {
        return industryCategoryIcon;
    }

    public long getIndustryCategoryId() {
        return industryCategoryId;
    }

    public int getIndustryCategoryLevel() {
        return industryCategoryLevel;
    }

    public String getIndustryCategoryName() {
        return industryCategoryName;
    }

    public long getParentCategoryId() {
        return parentCategoryId;
    }

    public boolean isChoose() {
        return isChoose;
    }

    public void setChoose(boolean choose) {
        isChoose = choose;
    }

    public void setIndustryCategoryIcon(String industryCategoryIcon) {
        this.industryCategoryIcon = industryCategoryIcon;
    }

    public void setIndustryCategoryId(long industryCategoryId) {
        this.industryCategoryId = industryCategoryId;
    }

    public void setIndustryCategoryLevel(int industryCategoryLevel) {
        this.industryCategoryLevel = industryCategoryLevel;
    }

    public void setIndustryCategoryName(String industryCategoryName) {
        this.industryCategoryName = industryCategoryName;
    }

    public void setParentCategoryId(long parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }
}
