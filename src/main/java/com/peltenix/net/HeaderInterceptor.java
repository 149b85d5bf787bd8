/*
 * An OkHttp interceptor that stamps each request with app, device and account headers, decides
 * whether it is answered from the cache or the network, and rewrites the Cache-Control of the
 * response it returns. Values that do not change are read once in the constructor; android id,
 * carrier and device id are fetched lazily and kept once non-empty; the token, network type, uuid,
 * extra headers and timestamp are read on every request. RetrofitClient registers it with
 * addInterceptor, after the config's network client and before the config's client.
 */
package com.peltenix.net;

import android.content.Context;
import android.text.TextUtils;

import com.peltenix.util.DeviceUtils;
import com.peltenix.util.Logger;
import com.peltenix.util.NetworkUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 定义请求公共参数：
 * 1.离线时响应头添加`Cache-Control: public, only-if-cached, max-stale=432000`，意味着：public 能够被多处缓存，only-if-cached 表面使用缓存；
 * 在线时响应头添加`Cache-Control: public, max-age=60`。
 * <p>
 * 2.添加请求头，主要属性:
 * caucen-token 用户账号凭证
 * language 语言
 * locale 地区
 * sdk-type=universal
 * os-name=android
 * resolution 屏幕分辨率
 * brand 品牌
 * model 机型
 * carrier 运营商
 * macAddr
 * os 操作系统版本
 * network 网络类型
 * device-info 设备信息
 * uuid
 * client-source=2
 */
public class HeaderInterceptor implements Interceptor {
    static final String TAG = "f";
    final Context context;
    final DeviceUtils.DeviceInfo buildInfo;
    final String language;
    final String locale;
    final String resolution;
    final String macAddr;
    final String version;
    final String versionCode;
    final String platform;
    final String signKey;
    final String appSign;
    /**
     * Fetched on first use and kept; while the lookup returns an empty string it is repeated on
     * every request, as with carrier and deviceInfo.
     */
    String androidId;
    String carrier;
    String deviceInfo;
    private HttpConfig config;


    public HeaderInterceptor(Context context, HttpConfig config) {
        this.context = context;
        this.config = config;

        DeviceUtils.AppInfo appInfo = DeviceUtils.getAppInfo(context);
        versionCode = String.valueOf(appInfo.versionCode);
        version = appInfo.version;
        platform = config.getPlatform();
        signKey = config.getSignKey();
        appSign = DeviceUtils.getAppSignature(context);

        language = DeviceUtils.getLanguage(context);
        locale = DeviceUtils.getCountry(context);
        resolution = DeviceUtils.getScreenSize(context).toString();
        buildInfo = DeviceUtils.getDeviceInfo(context);
        macAddr = "";
    }

    private String getAndroidId() {
        if (TextUtils.isEmpty(androidId)) {
            androidId = DeviceUtils.getAndroidId(context);
        }
        return androidId;
    }

    /**
     * Skips the header when the name or value is empty, and URL-encodes the value as UTF-8 because
     * OkHttp rejects header values outside printable ASCII; a model of Pixel 7 is sent as Pixel+7.
     */
    private static void addEncodedHeader(Request.Builder builder, String name, String value) {
        try {
            if (TextUtils.isEmpty(name) || TextUtils.isEmpty(value)) {
                return;
            }
            builder.addHeader(name, URLEncoder.encode(value, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            Logger.log(TAG, e.getMessage());
        }
    }

    private String getCarrier() {
        if (TextUtils.isEmpty(carrier)) {
            carrier = DeviceUtils.getSimOperatorName(context);
        }
        return carrier;
    }

    private String getDeviceInfo() {
        if (TextUtils.isEmpty(deviceInfo)) {
            deviceInfo = DeviceUtils.getDeviceId2(context);
        }
        return deviceInfo;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        // addHeader appends, so a name the original request already carries ends up with two
        // values.
        builder.addHeader("Content-type", "application/json");
        String netType = NetworkUtil.getNetworkType(context);
        // The token goes out twice, raw here and URL-encoded as Authorization; getDeviceInfo
        // likewise feeds both imei and device-info.
        builder.addHeader("caucen-token", config.getToken());
        builder.addHeader("appId", platform);
        builder.addHeader("version", version);
        builder.addHeader("appversion", version);
        builder.addHeader("versionCode", versionCode);
        builder.addHeader("os-name", "android");
        builder.addHeader("app-sign", appSign);
        builder.addHeader("network", netType);
        addEncodedHeader(builder, "android-id", getAndroidId());
        addEncodedHeader(builder, "language", language);
        addEncodedHeader(builder, "locale", locale);
        addEncodedHeader(builder, "os", buildInfo.osVersion);
        addEncodedHeader(builder, "model", buildInfo.model);
        addEncodedHeader(builder, "brand", buildInfo.brand);
        addEncodedHeader(builder, "imei", getDeviceInfo());
        addEncodedHeader(builder, "device-info", getDeviceInfo());
        addEncodedHeader(builder, "carrier", getCarrier());
        addEncodedHeader(builder, "resolution", resolution);
        addEncodedHeader(builder, "macAddr", macAddr);
        addEncodedHeader(builder, "sdk-type", "universal");
        addEncodedHeader(builder, "uuid", DeviceUtils.getUuid(context));
        addEncodedHeader(builder, "Authorization", config.getToken());
        addEncodedHeader(builder, "client-source", "2");

        // Extra headers from the config are encoded like the fixed ones; entries with a null key
        // or value are skipped.
        HashMap<String, String> header = config.getExtraHeaders();
        if (header != null && !header.isEmpty()) {
            for (Map.Entry<String, String> entry : header.entrySet()) {
                if (entry == null){
                    continue;
                }
                if (entry.getKey() == null){
                    continue;
                }
                if (entry.getValue() == null){
                    continue;
                }
                addEncodedHeader(builder, entry.getKey(), entry.getValue());
            }
        }

        chain.request().url().url().getPath();
        builder.addHeader("timestamp", String.valueOf(config.getTimestamp()));
        // The sign value is the fixed key read from the config at construction, the same for every
        // request.
        builder.addHeader("sign", signKey);

        original = builder.build();
        Response response = null;
        boolean isFromCache = isFromCache(original);
        boolean isAvailable = NetworkUtil.isNetworkAvailable(context);
        if (!isAvailable) {
            final String headerCacheControl = original.cacheControl().toString();
            if (!TextUtils.isEmpty(headerCacheControl)) {
                original = original.newBuilder()
                        .header("Cache-Control", headerCacheControl)
                        .removeHeader("Pragma")
                        .build();
            } else {
                original = original.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
            }
        } else {
            // Online with from-cache true: the cache is tried first, and an unsuccessful answer
            // such as that 504 is closed before the request is sent again with FORCE_NETWORK;
            // proceeding twice is allowed for an application interceptor.
            if (isFromCache) {
                original = original.newBuilder()
                        .cacheControl(CacheControl.FORCE_CACHE)
                        .build();
                response = chain.proceed(original);
                if (!response.isSuccessful()) {
                    response.close();
                    response = null;
                }
            }
            // Without from-cache, or after a cache miss, FORCE_NETWORK skips the cache for the
            // request.
            if (response == null) {
                original = original.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build();
            }
        }

        if (response == null) {
            response = chain.proceed(original);
        }
        int maxAgeOrStale;
        Response.Builder responseBuilder;
        // Network state is checked again after the call. Online responses get max-age=60 seconds;
        // offline ones get max-stale=5 * 24 * 60 * 60 = 432000 seconds, five days.
        if (NetworkUtil.isNetworkAvailable(context)) {
            maxAgeOrStale = 1 * 60;
            responseBuilder = response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, max-age=" + maxAgeOrStale);
        } else {
            maxAgeOrStale = 5 * 24 * 60 * 60;
            responseBuilder = response.newBuilder()
                    .removeHeader("Pragma")
                    .removeHeader("Cache-Control")
                    .header("Cache-Control", "public, only-if-cached, max-stale=" + maxAgeOrStale);
        }
        return responseBuilder.build();
    }

    /**
     * True only when the from-cache header parses as true, ignoring case: TRUE gives true, yes or
     * 1 gives false.
     */
    boolean isFromCache(Request request) {
        String flag = request.header("from-cache");
        return !TextUtils.isEmpty(flag) && Boolean.valueOf(flag);
    }

}
