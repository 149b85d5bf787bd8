/*
 * Request body for one tracking report: aid and eid are the slot and sub-activity ids, extend
 * carries free extra values, and the public app and device fields are assigned directly by
 * PointsReporter.
 */
package com.vallarex.businessbase.point.net;

import com.peltenix.net.IHttpParam;

import java.util.Map;

public class PointsParam implements IHttpParam {

    /**
     * 运营位id
     */
    private String aid;

    /**
     * 子活动id
     */
    private String eid;

    /**
     * 应用版本号
     */
    public String appVersion;
    /**
     * 设备型号
     */
    public String model;
    /**
     * 设备厂商
     */
    public String manufacturer;

    /**
     * 操作系统
     */
    public String os;

    /**
     * 平台
     */
    public String platformType = "2";
    /**
     * 操作系统版本
     */
    public String osVersion;
    /**
     * 设备唯一id
     */
    public String deviceId;

    /**
     * 扩展字段
     */
    private Map<String, Object> extend;

    public String getAid() {
        return aid;
    }

    public String getEid() {
        return eid;
    }

    /**
     * Returns the stored map itself, which may be null.
     */
    public Map<String, Object> getExtend() {
        return extend;
    }

    public void setAid(String aid) {
        this.aid = aid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    /**
     * Keeps the caller's map without copying it; null is accepted.
     */
    public void setExtend(Map<String, Object> extend) {
        this.extend = extend;
    }
}
