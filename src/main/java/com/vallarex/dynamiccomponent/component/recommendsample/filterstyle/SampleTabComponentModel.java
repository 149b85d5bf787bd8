/*
 * Describes a video-case category component. The constructors forward each way of identifying the
 * component to BaseMallComponentModel, and getClassType hands Data.class to that base. Data is a
 * category node whose videoCaseCategoryDtoList holds child nodes of the same type, forming a tree.
 * The tab layouts in this package show lists of these nodes, show their names, and put a node's
 * children in a popup. Besides its stored fields, each node carries an isSelected flag that those
 * layouts set as tabs change.
 */
package com.vallarex.dynamiccomponent.component.recommendsample.filterstyle;

import com.vallarex.dynamiccomponent.base.BaseMallComponentModel;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class SampleTabComponentModel extends BaseMallComponentModel<SampleTabComponentModel.Data> {

    public SampleTabComponentModel(int componentId) {
        super(componentId);
    }

    public SampleTabComponentModel(String componentCode) {
        super(componentCode);
    }

    public SampleTabComponentModel(String componentCode, String componentName) {
        super(componentCode, componentName);
    }

    /**
     * The copy source is raw-typed; which values carry over is decided by the base constructor.
     */
    public SampleTabComponentModel(BaseMallComponentModel copy) {
        super(copy);
    }

    /**
     * Reports Data as the payload type of this component to the base class.
     */
    @Override
    protected Type getClassType() {
        return Data.class;
    }

    public static class Data extends BaseMallComponentModel.Data{
        /**
         * cityCode and provinceCode are ints, while the matching names are strings; nothing here
         * keeps the code and name pairs consistent.
         */
        private int cityCode;
        private String cityName;
        private String createId;
        private String createName;
        /**
         * Creation and modification times are kept as raw strings and are not parsed here.
         */
        private String gmtCreated;
        private String gmtModified;
        private String lastModifyId;
        private String lastModifyName;
        private int provinceCode;
        private String provinceName;
        private String remark;
        /**
         * Child categories of the same Data type, so nodes nest to any depth; the field may be
         * null until the getter first runs.
         */
        private List<Data> videoCaseCategoryDtoList;
        private String videoCaseCategoryIcon;
        /**
         * A long id, the same width as the category ids that SampleListPresenter.Param sends.
         */
        private long videoCaseCategoryId;
        /**
         * Used as the tab text in both tab layouts and as the popup title in ShopSubTabLayout.
         */
        private String videoCaseCategoryName;
        private int videoCaseCategoryLevel;
        private int videoCaseCategorySort;
        private boolean enable;
        private boolean deleted;
        /**
         * UI-only selection mark, written by ShopTabLayout and ShopSubTabLayout. It is transient,
         * so Java serialization leaves it out.
         */
        public transient boolean isSelected;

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

        /**
         * Replaces a null list with a new empty ArrayList and keeps it, so the result is never
         * null. It returns the live list: adding to it adds a child to this node.
         */
        public List<Data> getVideoCaseCategoryDtoList() {
            if (videoCaseCategoryDtoList == null){
                videoCaseCategoryDtoList = new ArrayList<>();
            }
            return videoCaseCategoryDtoList;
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
         * deleted and enable are plain flags; none of the shown code filters nodes on them.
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

        /**
         * Accepts null; the next getVideoCaseCategoryDtoList call then swaps in an empty list.
         */
        public void setVideoCaseCategoryDtoList(List<Data> videoCaseCategoryDtoList) {
            this.videoCaseCategoryDtoList = videoCaseCategoryDtoList;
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
    }

}
