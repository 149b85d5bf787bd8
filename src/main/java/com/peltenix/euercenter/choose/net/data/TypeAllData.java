/*
 * Holds one top-level industry category as returned by TypeApi.fetchAllTypes: its icon, id, level,
 * name, parent id, the list of its sub-categories and a count of chosen entries. The class only
 * stores and returns values, with no checks or defaults beyond Java's, so nulls from the response
 * pass through unchanged.
 */
package com.peltenix.euercenter.choose.net.data;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class TypeAllData implements IHttpVO{

    /**
     * Count shown as the badge on this category's tab in TypeTabLayout.setTabData; zero hides the
     * badge, and any other value is printed as it is.
     */
    private int chooseNumber;
    private String industryCategoryIcon;
    private long industryCategoryId;
    private int industryCategoryLevel;
    private String industryCategoryName;
    /**
     * Kept as a String here, while TypeSubData keeps its parent id as a long.
     */
    private String parentCategoryId;
    private List<TypeSubData> subIndustryCategory;

    public int getChooseNumber() {
        return chooseNumber;
    }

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

    public String getParentCategoryId() {
        return parentCategoryId;
    }

    public List<TypeSubData> getSubIndustryCategory() {
        return subIndustryCategory;
    }

    public void setChooseNumber(int chooseNumber) {
        this.chooseNumber = chooseNumber;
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

    public void setParentCategoryId(String parentCategoryId) {
        this.parentCategoryId = parentCategoryId;
    }

    public void setSubIndustryCategory(List<TypeSubData> subIndustryCategory) {
        this.subIndustryCategory = subIndustryCategory;
    }
}
