/*
 * Builds a tracking report from the caller's ids and extra map plus app and device details, then
 * posts it without acting on the result. Device info and the device id are fetched once and cached
 * in fields, while app info is read again on every report. Each call is enqueued and then passed
 * to track.
 */
package com.vallarex.businessbase.point.net;

import android.text.TextUtils;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.peltenix.util.DeviceUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import java.util.Map;

import retrofit2.Call;

/**
 * 统计上报
 */
public class PointsReporter extends RetrofitCallTracker {

    /**
     * Created in the constructor; report rebuilds it only if it is null.
     */
    private PointsApi api;
    private String deviceId;
    private DeviceUtils.DeviceInfo deviceInfo;

    public PointsReporter() {
        api = RetrofitClient.createService(PointsApi.class);
    }

    private String getDeviceId() {
        // The cache refills whenever it is empty, so an empty id from DeviceUtils is requested
        // again on the next report.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = DeviceUtils.getDeviceId2(BaseApplication.getApplicationInstance());
        }
        return deviceId;
    }

    /**
     * 数据上报
     *
     * @param aid    运营位id
     * @param eid    子活动id
     * @param extend 扩展参数
     */
    public void report(String aid, String eid, Map<String, Object> extend) {
        if (api == null) {
            api = RetrofitClient.createService(PointsApi.class);
        }
        if (deviceInfo == null) {
            deviceInfo = DeviceUtils.getDeviceInfo(BaseApplication.getApplicationInstance());
        }
        // Not cached, so each report reads the app version afresh.
        DeviceUtils.AppInfo appInfo = DeviceUtils.getAppInfo(BaseApplication.getApplicationInstance());
        PointsParam params = new PointsParam();
        params.setAid(aid);
        params.setEid(eid);
        params.appVersion = appInfo.version;
        params.model = deviceInfo.model;
        params.manufacturer = deviceInfo.brand;
        params.os = "Android";
        // Sets the same value as the field default in PointsParam.
        params.platformType = "2";
        params.osVersion = deviceInfo.osVersion;
        params.deviceId = getDeviceId();
        params.setExtend(extend);

        Call<RetrofitResult<Object>> callPointsData = api.report(params);
        // The empty callback drops both success and failure, so report gives the caller no
        // outcome.
        callPointsData.enqueue(new RetrofitCallback<Object>() {
            @Override
            public void onResult(Object o, RetrofitException error) {
            }
        });
        track(callPointsData);
    }
}
