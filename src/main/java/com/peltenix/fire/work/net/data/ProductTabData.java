/*
 * Models a two-level category tree as mutable beans: an outer record carries its own category
 * fields plus a list of VideoCaseCategoryDtoListBean children, and each child repeats most outer
 * fields and adds parentCategoryId. Every getter returns its field directly and every setter
 * overwrites it without checks, so the classes share no state beyond the list reference handed to
 * setVideoCaseCategoryDtoList. The child type has no list of its own, so the tree held by these
 * classes ends at the second level.
 */
package com.peltenix.fire.work.net.data;

import com.peltenix.net.IHttpVO;

import java.util.List;

/**
 * Only the implicit no-argument constructor exists; unset fields read as null, 0 or false.
 */
public class ProductTabData implements IHttpVO {

    /**
     * cityCode is an int here, while ProductTabParam carries its cityCode as a String; moving a
     * value between them needs an explicit conversion that neither class performs.
     */
    private int cityCode;
    private String cityName;
    private String createId;
    private String createName;
    private boolean deleted;
    private boolean enable;
    /**
     * gmtCreated and gmtModified are strings and are returned exactly as set, with no parsing or
     * format check.
     */
    private String gmtCreated;
    private String gmtModified;
    private String lastModifyId;
    private String lastModifyName;
    private int provinceCode;
    private String provinceName;
    private String remark;
    private String videoCaseCategoryIcon;
    private long videoCaseCategoryId;
    /**
     * videoCaseCategoryLevel and videoCaseCategorySort are plain ints with no range check; the
     * child list is kept in the order it was set, not sorted by either value.
     */
    private int videoCaseCategoryLevel;
    private String videoCaseCategoryName;
    private int videoCaseCategorySort;
    /**
     * Null until setVideoCaseCategoryDtoList is called; a null list and an empty list are distinct
     * states here.
     */
    private List<VideoCaseCategoryDtoListBean> videoCaseCategoryDtoList;

    public int getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCreateId() {
        return createId;
    }

    public String getCreateName() {
        return createName;
    }

    public String getGmtCreated() {
        return gmtCreated;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public String getLastModifyId() {
        return lastModifyId;
    }

    public String getLastModifyName() {
        return lastModifyName;
    }

    public int getProvinceCode() {
        return provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getRemark() {
        return remark;
    }

    public String getVideoCaseCategoryIcon() {
        return videoCaseCategoryIcon;
    }

    public long getVideoCaseCategoryId() {
        return videoCaseCategoryId;
    }

    public int getVideoCaseCategoryLevel() {
        return videoCaseCategoryLevel;
    }

    public String getVideoCaseCategoryName() {
        return videoCaseCategoryName;
    }

    public int getVideoCaseCategorySort() {
        return videoCaseCategorySort;
    }

    /**
     * deleted and enable are independent flags; nothing here ties one to the other, so a record
     * can read as both deleted and enabled.
     */
    public boolean isDeleted() {
        return deleted;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public void setCreateId(String createId) {
        this.createId = createId;
    }

    public void setCreateName(String createName) {
        this.createName = createName;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setGmtCreated(String gmtCreated) {
        this.gmtCreated = gmtCreated;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public void setLastModifyId(String lastModifyId) {
        this.lastModifyId = lastModifyId;
    }

    public void setLastModifyName(String lastModifyName) {
        this.lastModifyName = lastModifyName;
    }

    public void setProvinceCode(int provinceCode) {
        this.provinceCode = provinceCode;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setVideoCaseCategoryIcon(String videoCaseCategoryIcon) {
        this.videoCaseCategoryIcon = videoCaseCategoryIcon;
    }

    public void setVideoCaseCategoryId(long videoCaseCategoryId) {
        this.videoCaseCategoryId = videoCaseCategoryId;
    }

    public void setVideoCaseCategoryLevel(int videoCaseCategoryLevel) {
        this.videoCaseCategoryLevel = videoCaseCategoryLevel;
    }

    public void setVideoCaseCategoryName(String videoCaseCategoryName) {
        this.videoCaseCategoryName = videoCaseCategoryName;
    }

    public void setVideoCaseCategorySort(int videoCaseCategorySort) {
        this.videoCaseCategorySort = videoCaseCategorySort;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing children through the
     * result changes this object, and the result is null if no list was ever set.
     */
    public List<VideoCaseCategoryDtoListBean> getVideoCaseCategoryDtoList() {
        return videoCaseCategoryDtoList;
    }

    /**
     * Keeps the caller's list reference; later changes the caller makes to that list show through
     * getVideoCaseCategoryDtoList.
     */
    public void setVideoCaseCategoryDtoList(List<VideoCaseCategoryDtoListBean> videoCaseCategoryDtoList) {
        this.videoCaseCategoryDtoList = videoCaseCategoryDtoList;
    }

    /**
     * Static nested type, so a child can be created without an enclosing ProductTabData instance.
     * Compared with the outer class it drops remark, videoCaseCategoryIcon and the child list, and
     * adds parentCategoryId.
     */
    public static class VideoCaseCategoryDtoListBean implements IHttpVO {

        private int cityCode;
        private String cityName;
        private String createId;
        private String createName;
        private boolean deleted;
        private boolean enable;
        private String gmtCreated;
        private String gmtModified;
        private String lastModifyId;
        private String lastModifyName;
        /**
         * parentCategoryId is stored as given; no code here checks it against the
         * videoCaseCategoryId of the outer record whose list holds this child.
         */
        private long parentCategoryId;
        private int provinceCode;
        private String provinceName;
        /**
         * Same long type as the outer videoCaseCategoryId and as parentCategoryId, so ids from the
         * two levels compare directly without conversion.
         */
        private long videoCaseCategoryId;
        private int videoCaseCategoryLevel;
        private String videoCaseCategoryName;
        private int videoCaseCategorySort;

        public int getCityCode() {
            return cityCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getCreateId() {
            return createId;
        }

        public String getCreateName() {
            return createName;
        }

        public String getGmtCreated() {
            return gmtCreated;
        }

        public String getGmtModified() {
            return gmtModified;
        }

        public String getLastModifyId() {
            return lastModifyId;
        }

        public String getLastModifyName() {
            return lastModifyName;
        }

        public long getParentCategoryId() {
            return parentCategoryId;
        }

        public int getProvinceCode() {
            return provinceCode;
        }

        public String getProvinceName() {
            return provinceName;
        }

        public long getVideoCaseCategoryId() {
            return videoCaseCategoryId;
        }

        public int getVideoCaseCategoryLevel() {
            return videoCaseCategoryLevel;
        }

        public String getVideoCaseCategoryName() {
            return videoCaseCategoryName;
        }

        public int getVideoCaseCategorySort() {
            return videoCaseCategorySort;
        }

        /**
         * Same flags as the outer record, kept separately for each child, so a parent and its
         * children can disagree.
         */
        public boolean isDeleted() {
            return deleted;
        }

        public boolean isEnable() {
            return enable;
        }

        /**
         * Child setters, like the outer ones, overwrite the field with no checks.
         */
        public void setCityCode(int cityCode) {
            this.cityCode = cityCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public void setDeleted(boolean deleted) {
            this.deleted = deleted;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public void setGmtCreated(String gmtCreated) {
            this.gmtCreated = gmtCreated;
        }

        public void setGmtModified(String gmtModified) {
            this.gmtModified = gmtModified;
        }

        public void setLastModifyId(String lastModifyId) {
            this.lastModifyId = lastModifyId;
        }

        public void setLastModifyName(String lastModifyName) {
            this.lastModifyName = lastModifyName;
        }

        public void setParentCategoryId(long parentCategoryId) {
            this.parentCategoryId = parentCategoryId;
        }

        public void setProvinceCode(int provinceCode) {
            this.provinceCode = provinceCode;
        }

        public void setProvinceName(String provinceName) {
            this.provinceName = provinceName;
        }

        public void setVideoCaseCategoryId(long videoCaseCategoryId) {
            this.videoCaseCategoryId = videoCaseCategoryId;
        }

        public void setVideoCaseCategoryLevel(int videoCaseCategoryLevel) {
            this.videoCaseCategoryLevel = videoCaseCategoryLevel;
        }

        public void setVideoCaseCategoryName(String videoCaseCategoryName) {
            this.videoCaseCategoryName = videoCaseCategoryName;
        }

        public void setVideoCaseCategorySort(int videoCaseCategorySort) {
            this.videoCaseCategorySort = videoCaseCategorySort;
        }
    }
}
