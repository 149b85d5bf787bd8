/*
 * Holds version-update details as a plain bean of four String fields and one int, each with an
 * unchecked getter and setter.
 */
package com.peltenix.fire.net.vo;

import com.peltenix.net.IHttpVO;

public class UpdateInfoVO implements IHttpVO {
    /**
     * 当前版本号
     */
    private String curVersion;
    /**
     * 下载路径
     */
    private String downloadUrl;
    /**
     * 发布时间
     */
    private String releaseTimeTimestamp;
    /**
     * 更新内容
     */
    private String upgradeContent;
    /**
     * 升级类型
     */
    private int upgradeType = 0;

    public String getCurVersion() {
        return curVersion;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /**
     * The release time is kept as a String, so any numeric comparison needs the caller to parse it
     * first.
     */
    public String getReleaseTimeTimestamp() {
        return releaseTimeTimestamp;
    }

    public String getUpgradeContent() {
        return upgradeContent;
    }

    /**
     * Returns 0 until setUpgradeType assigns another value, because the field is initialised to 0.
     */
    public int getUpgradeType() {
        return upgradeType;
    }

    public void setCurVersion(String curVersion) {
        this.curVersion = curVersion;
    }

    public void setDownloadUrl(String downloadUrl) {
        this.downloadUrl = downloadUrl;
    }

    public void setReleaseTimeTimestamp(String releaseTimeTimestamp) {
        this.releaseTimeTimestamp = releaseTimeTimestamp;
    }

    public void setUpgradeContent(String upgradeContent) {
        this.upgradeContent = upgradeContent;
    }

    public void setUpgradeType(int upgradeType) {
        this.upgradeType = upgradeType;
    }
}
