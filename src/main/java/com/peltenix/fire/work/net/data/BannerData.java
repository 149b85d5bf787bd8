/*
 * Holds the fields of one banner record as a mutable bean: each private field has a public getter
 * and setter that read or write it directly, with no checks, conversion or shared state. Nothing
 * is derived from other fields, so a value stays at its Java default until its setter runs: null
 * for strings, 0 for the int and long fields and false for isDelete. It implements IHttpVO, the
 * same interface as the other data class shown.
 */
package com.peltenix.fire.work.net.data;

import com.peltenix.net.IHttpVO;

/**
 * Has only the implicit no-argument constructor, so an instance starts with every field at its
 * default and is filled field by field through the setters.
 */
public class BannerData implements IHttpVO {

    private String bannerId;
    private String bannerImage;
    private int bannerSort;
    private String bannerTitle;
    /**
     * The create and update stamps are long, while effectTime, onlineTime, offlineTime and
     * timingOfflineTime are strings; code that compares or sorts banner times must handle the two
     * kinds separately, since no conversion is done here.
     */
    private long createDateTime;
    private String createName;
    private String createrId;
    private String effectTime;
    /**
     * Its getter is isIsDelete and its setter setIsDelete, so both map to the bean property name
     * isDelete; renaming the field or either method changes that pairing.
     */
    private boolean isDelete;
    /**
     * Stored as given; this class applies no range to jumpStrategy and never reads
     * jumpStrategyExtra alongside it.
     */
    private int jumpStrategy;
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
     * Kept as a plain int with no allowed range checked here; an unset value reads as 0.
     */
    private int validStatus;

    /**
     * Getters return the field itself, so a string returned here is the same object the setter
     * stored.
     */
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

    /**
     * Setters overwrite the field unconditionally; null strings and negative or zero numbers are
     * accepted as they are.
     */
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
