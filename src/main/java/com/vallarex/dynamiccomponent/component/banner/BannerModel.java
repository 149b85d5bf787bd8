/*
 * Typed model for the banner component. The two constructors hand either a generic component model
 * or a component type string to BaseMallComponentModel. BannerVO is a plain bean with a private
 * field, a getter and a setter for each property. BannerComponent reads only bannerImage, as the
 * page picture, and jumpStrategyExtra, as the tap target, from it.
 */
package com.vallarex.dynamiccomponent.component.banner;

import com.vallarex.dynamiccomponent.base.BaseMallComponentModel;

public class BannerModel extends BaseMallComponentModel<BannerModel.BannerVO> {


    /**
     * Both constructors only delegate; any setup of the stored component data happens in the base
     * class.
     */
    public BannerModel(BaseMallComponentModel baseComponent) {
        super(baseComponent);
    }

    public BannerModel(String componentType) {
        super(componentType);
    }

    /**
     * Returns whatever the base class holds, with no conversion or default applied here.
     */
    @Override
    public BannerVO getComponentData() {
        return super.getComponentData();
    }

    /**
     * One banner entry. BannerComponent shows these in the order of the fetched list, since
     * bannerSort is not consulted there. It also shows every entry whatever its validStatus or
     * isDelete value, because loadBanners adds all of them.
     */
    public static class BannerVO extends Data {
        private String bannerId;
        /**
         * Passed straight to Glide's load as the image source for this banner's page.
         */
        private String bannerImage;
        private int bannerSort;
        private String bannerTitle;
        /**
         * Creation and update moments are longs, while the effect, online, offline and
         * timed-offline times are strings; this class converts none of them.
         */
        private long createDateTime;
        private String createName;
        private String createrId;
        private String effectTime;
        /**
         * Read through isIsDelete and written through setIsDelete.
         */
        private boolean isDelete;
        /**
         * An integer strategy code that nothing here interprets; navigation uses jumpStrategyExtra
         * alone.
         */
        private int jumpStrategy;
        /**
         * Handed to CustomWebViewActivity.launch when the banner is tapped.
         */
        private String jumpStrategyExtra;
        private String offlineOperatorId;
        private String offlineOperatorName;
        private String offlineTime;
        private String onlineOperatorId;
        private String onlineOperatorName;
        private String onlineTime;
        private String timingOfflineTime;
        private long updateDateTime;
        private String updaterId;
        private String updaterName;
        /**
         * Stored as received, with no range check in this class.
         */
        private int validStatus;

        public String getBannerId() {
            return bannerId;
        }

        public String getBannerImage() {
            return bannerImage;
        }

        public int getBannerSort() {
            return bannerSort;
        }

        public String getBannerTitle() {
            return bannerTitle;
        }

        public long getCreateDateTime() {
            return createDateTime;
        }

        public String getCreateName() {
            return createName;
        }

        public String getCreaterId() {
            return createrId;
        }

        public String getEffectTime() {
            return effectTime;
        }

        public int getJumpStrategy() {
            return jumpStrategy;
        }

        public String getJumpStrategyExtra() {
            return jumpStrategyExtra;
        }

        public String getOfflineOperatorId() {
            return offlineOperatorId;
        }

        public String getOfflineOperatorName() {
            return offlineOperatorName;
        }

        public String getOfflineTime() {
            return offlineTime;
        }

        public String getOnlineOperatorId() {
            return onlineOperatorId;
        }

        public String getOnlineOperatorName() {
            return onlineOperatorName;
        }

        public String getOnlineTime() {
            return onlineTime;
        }

        public String getTimingOfflineTime() {
            return timingOfflineTime;
        }

        public long getUpdateDateTime() {
            return updateDateTime;
        }

        public String getUpdaterId() {
            return updaterId;
        }

        public String getUpdaterName() {
            return updaterName;
        }

        public int getValidStatus() {
            return validStatus;
        }

        public boolean isIsDelete() {
            return isDelete;
        }

        public void setBannerId(String bannerId) {
            this.bannerId = bannerId;
        }

        public void setBannerImage(String bannerImage) {
            this.bannerImage = bannerImage;
        }

        public void setBannerSort(int bannerSort) {
            this.bannerSort = bannerSort;
        }

        public void setBannerTitle(String bannerTitle) {
            this.bannerTitle = bannerTitle;
        }

        public void setCreateDateTime(long createDateTime) {
            this.createDateTime = createDateTime;
        }

        public void setCreateName(String createName) {
            this.createName = createName;
        }

        public void setCreaterId(String createrId) {
            this.createrId = createrId;
        }

        public void setEffectTime(String effectTime) {
            this.effectTime = effectTime;
        }

        public void setIsDelete(boolean isDelete) {
            this.isDelete = isDelete;
        }

        public void setJumpStrategy(int jumpStrategy) {
            this.jumpStrategy = jumpStrategy;
        }

        public void setJumpStrategyExtra(String jumpStrategyExtra) {
            this.jumpStrategyExtra = jumpStrategyExtra;
        }

        public void setOfflineOperatorId(String offlineOperatorId) {
            this.offlineOperatorId = offlineOperatorId;
        }

        public void setOfflineOperatorName(String offlineOperatorName) {
            this.offlineOperatorName = offlineOperatorName;
        }

        public void setOfflineTime(String offlineTime) {
            this.offlineTime = offlineTime;
        }

        public void setOnlineOperatorId(String onlineOperatorId) {
            this.onlineOperatorId = onlineOperatorId;
        }

        public void setOnlineOperatorName(String onlineOperatorName) {
            this.onlineOperatorName = onlineOperatorName;
        }

        public void setOnlineTime(String onlineTime) {
            this.onlineTime = onlineTime;
        }

        public void setTimingOfflineTime(String timingOfflineTime) {
            this.timingOfflineTime = timingOfflineTime;
        }

        public void setUpdateDateTime(long updateDateTime) {
            this.updateDateTime = updateDateTime;
        }

        public void setUpdaterId(String updaterId) {
            this.updaterId = updaterId;
        }

        public void setUpdaterName(String updaterName) {
            this.updaterName = updaterName;
        }

        public void setValidStatus(int validStatus) {
            this.validStatus = validStatus;
        }
    }
}
