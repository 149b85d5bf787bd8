/*
 * Exposes native services to Flutter over one method channel bound to the FlutterBoost engine, so
 * registerChannel must run after that engine exists. The handler picks a branch by method name.
 * Branches that produce a String put it in methodCall and fall through to a single success reply.
 * Other branches hand off to a helper or act and return early, and several of them never reply at
 * all. Local storage goes through SpUtils, and the debug provider is looked up once and cached in
 * a static field that logHttp shares.
 */
package com.vallarex.flutterhost.channel;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import com.peltenix.util.Logger;
import com.peltenix.util.SpUtils;
import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.config.ApiUrls;
import com.vallarex.businessbase.config.AppDefaults;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.businessbase.provider.IAccountProvider;
import com.vallarex.businessbase.provider.IDebugProvider;
import com.vallarex.businessbase.provider.IShareProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.businessbase.stats.StatsReporter;
import com.vallarex.businessbase.util.ForcedLogoutHelper;
import com.vallarex.flutterhost.R;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class FlutterNativeBridge {
    public static void registerChannel() {
        new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor(), "vallarex_flutter_native_channel")
                .setMethodCallHandler((call, result) -> {
                    // A null call or method name gets no reply of any kind.
                    if (call != null && call.method != null) {
                        // This default is what Flutter receives when a value branch cannot produce
                        // one. For example, getToken with no account provider registered replies
                        // "empty".
                        String methodCall = "empty";
                        // Only getPlatformVersion and getToken are matched case-sensitively; every
                        // other name is matched with equalsIgnoreCase.
                        if (call.method.equals("getPlatformVersion")) {
                            methodCall = Build.VERSION.RELEASE;
                        } else if (call.method.equals("getToken")) {

                            IAccountProvider accountProvider = ProviderManager.getProvider(IAccountProvider.class);

                            if (accountProvider != null) {
                                methodCall = accountProvider.getToken();
                            }
                        } else if ("save_data_to_local".equalsIgnoreCase(call.method)) {
                            // saveDataToLocal writes without replying, so the method returns
                            // before the shared success call.
                            saveDataToLocal(call);
                            return;
                        } else if ("get_data_from_local".equalsIgnoreCase(call.method)) {
                            getDataFromLocal(call, result);
                            return;
                        } else if ("call_phone".equalsIgnoreCase(call.method)) {
                            // Only String arguments starting with "tel:" are used. ACTION_DIAL
                            // only opens the dialer with the number filled in and does not place
                            // the call.
                            if (call.arguments instanceof String && ((String) call.arguments).startsWith("tel:")) {
                                Intent intent = new Intent("android.intent.action.DIAL");
                                Uri url = Uri.parse((String) call.arguments);
                                intent.setData(url);
                                // The intent is started from the current top activity, and nothing
                                // happens if there is none.
                                Activity activity = BaseApplication.getInstance().getTopActivity();
                                if (activity != null) {
                                    activity.startActivity(intent);
                                }
                            }
                            return;
                        } else if ("startLogin".equalsIgnoreCase(call.method)) {
                            return;
                        } else if ("getBaseUrl".equalsIgnoreCase(call.method)) {
                            methodCall = ApiUrls.mallApiUrl;
                        } else if ("clearToken".equalsIgnoreCase(call.method)) {
                            IAccountProvider accountProvider = ProviderManager.getProvider(IAccountProvider.class);

                            if (accountProvider != null) {
                                accountProvider.clearToken();
                            }
                            return;
                        } else if ("getConfig".equalsIgnoreCase(call.method)) {
                            if (call.arguments instanceof String) {
                                String configKey = (String) call.arguments;

                                ConfigVO config = ConfigManager.getInstance().getConfig();

                                if (config != null) {
                                    // Config keys are matched case-insensitively. A key other than
                                    // these three returns without sending a reply.
                                    if (configKey.equalsIgnoreCase("item_detail_url")) {
                                        methodCall = config.getDetailShareUrl();
                                    } else if (configKey.equalsIgnoreCase("coupon_share_url")) {
                                        methodCall = config.getCouponShareUrl();
                                    } else if (configKey.equalsIgnoreCase("coupon_tip_url")) {
                                        methodCall = config.getCouponTipUrl();
                                    } else {
                                        return;
                                    }
                                } else {
                                    // The config has not been loaded yet, so the fixed text "no
                                    // found" is sent instead of a URL.
                                    methodCall = "no found";
                                }
                            } else {
                                return;
                            }

                        } else if ("share".equalsIgnoreCase(call.method)) {

                            Object arg = call.arguments;

                            IShareProvider shareProvider = ProviderManager.getProvider(IShareProvider.class);
                            // Without a share provider the call ends silently, with no reply.
                            if (shareProvider == null) {
                                return;
                            }

                            if (arg instanceof Map) {
                                // Map arguments are cast to HashMap, and each value is read as a
                                // String.
                                HashMap argMap = (HashMap) arg;

                                String shareTitle = (String) argMap.get("title");

                                String shareChannel = (String) argMap.get("shareType");

                                String shareDesc = (String) argMap.get("desc");

                                String sharePicUrl = (String) argMap.get("sharePic");

                                String shareLink = (String) argMap.get("link");

                                shareProvider.initShare(BaseApplication.getInstance());

                                // Only "wchat" and "wchatCyc" trigger a share. If sharePic is null
                                // or empty, the bundled default icon is passed instead of a URL.
                                if ("wchat".equalsIgnoreCase(shareChannel)) {
                                    if (sharePicUrl == null || sharePicUrl.isEmpty()) {
                                        shareProvider.shareWx(shareTitle, shareDesc, shareLink, R.drawable.share_default_icon);
                                    } else {
                                        shareProvider.shareWx(shareTitle, shareDesc, shareLink, sharePicUrl);
                                    }
                                } else if ("wchatCyc".equalsIgnoreCase(shareChannel)) {
                                    if (sharePicUrl == null || sharePicUrl.isEmpty()) {
                                        shareProvider.shareWxCycle(shareTitle, shareDesc, shareLink, R.drawable.share_default_icon);
                                    } else {
                                        shareProvider.shareWxCycle(shareTitle, shareDesc, shareLink, sharePicUrl);
                                    }
                                }
                            }

                            return;
                        } else if ("http_log".equalsIgnoreCase(call.method)) {
                            logHttp(call.arguments);
                            return;
                        } else if ("build_config".equalsIgnoreCase(call.method)) {
                            getBuildConfig(call, result);
                            return;
                        } else if ("setAppBarStyle".equalsIgnoreCase(call.method)) {
                            setStatusBarStyle(call);
                            return;
                        } else if ("tokenError".equalsIgnoreCase(call.method)) {
                            ForcedLogoutHelper.forceLogout();
                            // 执行登出用户操作
                            return;
                        } else if ("checkIsXiaoMi".equalsIgnoreCase(call.method)) {
                            boolean shouldUseH5 = shouldUseH5();
                            methodCall = shouldUseH5 ? "true" : "false";
                        } else if ("getCityCode".equalsIgnoreCase(call.method)) {
                            // The reply is always this default constant, whatever arguments are
                            // sent.
                            methodCall = AppDefaults.defaultValue;
                        } else if ("appTrack".equalsIgnoreCase(call.method)) {
                            trackAppEvent(call);
                            return;
                        } else {
                            // Names not matched above tell the Dart side the method is not
                            // implemented.
                            result.notImplemented();
                            return;
                        }

                        // This single reply serves every branch that sets methodCall and falls
                        // through.
                        result.success(methodCall);
                    }
                });
    }

    private static void trackAppEvent(MethodCall call) {
        Object appTrackObj = call.arguments;
        if (!(appTrackObj instanceof Map)) {
            return;
        }
        // The fields "aid" and "eid" are taken out, and the whole map is also passed along as
        // event parameters.
        HashMap appTrack = (HashMap) appTrackObj;
        String pageId = (String) appTrack.get("aid");
        String eventId = (String) appTrack.get("eid");
        StatsReporter.getInstance().report(pageId, eventId, appTrack);
    }

    private static void setStatusBarStyle(MethodCall call) {
        Activity activity = BaseApplication.getInstance().getTopActivity();
        //强制设置白色状态栏
        StatusBarUtils.setStatusBarColor2(activity, Color.WHITE);
        // Any numeric value is read as a long before comparing with 0.
        Object color = call.arguments instanceof Map ? ((Map<?, ?>) call.arguments).get("statusBarColor") : null;
        // Only a numeric statusBarColor equal to 0 takes the first branch. A missing value, a
        // non-Map argument or any other number takes the second.
        if (color instanceof Number && ((Number) color).longValue() == 0) {
            StatusBarUtils.setLightStatusBar(activity, false, true);
        } else {
            StatusBarUtils.setLightStatusBar(activity, true, false);
        }

    }

    private static void getBuildConfig(MethodCall call, MethodChannel.Result result) {
        HashMap<String, String> config = new HashMap<>();
        // The call's arguments are ignored, and the map always reports buildType "release".
        config.put("buildType", "release");
        result.success(config);
    }

    private static void logHttp(Object arg) {
        if (arg instanceof HashMap) {
            HashMap params = (HashMap) arg;
            String api = (String) params.get("url");
            String data = (String) params.get("message");
            // requestStart must be a String. "true" in any letter case logs the start of a
            // request; anything else logs message against url.
            boolean isRequestStart = "true".equalsIgnoreCase((String) params.get("requestStart"));

            // The provider is fetched lazily and kept in the static field. If the lookup returns
            // null, it is tried again on the next call.
            if (debugProvider == null) {
                debugProvider = ProviderManager.getProvider(IDebugProvider.class);
            }
            if (debugProvider != null) {
                if (isRequestStart) {
                    debugProvider.httpLogStart(api);
                } else {
                    debugProvider.httpLog(data, api);
                }
            }
        }
    }

    private static IDebugProvider debugProvider;

    /**
     * Returns true only on XIAOMI devices. For example, on a XIAOMI device with a loaded config
     * whose flag is false the result is false, and with no config loaded the result is true.
     */
    public static boolean shouldUseH5() {
        ConfigVO config = ConfigManager.getInstance().getConfig();
        if (config != null) {
            return config.isXiaoMiUseH5() && "XIAOMI".equalsIgnoreCase(Build.MANUFACTURER);
        }
        return "XIAOMI".equalsIgnoreCase(Build.MANUFACTURER);
    }

    private static void saveDataToLocal(MethodCall call) {

        // Both values are read by name through call.argument. A key that is not a String ends the
        // call.
        Object data = call.argument("data");
        Object key = call.argument("key");
        if (!(key instanceof String)) {
            return;
        }
        Logger.log("SP_", "save data to sp" + data);
        // The runtime type of data chooses which SpUtils setter is used. Null and any type not
        // listed are not stored, and no reply is sent in any case.
        if (data instanceof Integer) {
            SpUtils.putInt((String) key, (Integer) data);
        } else if (data instanceof Double) {
            SpUtils.putDouble((String) key, (Double) data);
        } else if (data instanceof String) {
            SpUtils.putString((String) key, (String) data);
        } else if (data instanceof Float) {
            SpUtils.putFloat((String) key, (Float) data);
        } else if (data instanceof Boolean) {
            SpUtils.putBoolean((String) key, (Boolean) data);
        } else if (data instanceof Long) {
            SpUtils.putLong((String) key, (Long) data);
        }
    }

    private static void getDataFromLocal(MethodCall call, MethodChannel.Result result) {
        Object data = call.arguments;
        if (data instanceof Map) {
            Set<Map.Entry> sets = ((Map) data).entrySet();
            Object key = null;
            Object defaultValue = null;
            // The map entries are scanned for "key" and "defaultValue", matching names
            // case-insensitively.
            for (Map.Entry entry : sets) {
                if (entry.getKey() instanceof String && "key".equalsIgnoreCase((String) entry.getKey())) {
                    key = entry.getValue();
                    continue;
                }

                if (entry.getKey() instanceof String && "defaultValue".equalsIgnoreCase((String) entry.getKey())) {
                    defaultValue = entry.getValue();
                }
            }
            Logger.log("SP_", "get data from sp" + key);
            // Only a missing or non-String key is reported back to Dart as an error.
            if (!(key instanceof String)) {
                result.error("-1", "key must by String", null);
                return;
            }

            Object resultValue = null;
            // The type of defaultValue decides which getter is used. For example,
            // {"key":"name","defaultValue":""} reads through getString. A missing or unsupported
            // default only logs and sends no reply.
            if (defaultValue instanceof Integer) {
                resultValue = SpUtils.getInt((String) key, (Integer) defaultValue);
            } else if (defaultValue instanceof Double) {
                resultValue = SpUtils.getDouble((String) key, (Double) defaultValue);
            } else if (defaultValue instanceof String) {
                resultValue = SpUtils.getString((String) key, (String) defaultValue);
            } else if (defaultValue instanceof Float) {
                resultValue = SpUtils.getFloat((String) key, (Float) defaultValue);
            } else if (defaultValue instanceof Boolean) {
                resultValue = SpUtils.getBoolean((String) key, (Boolean) defaultValue);
            } else if (defaultValue instanceof Long) {
                resultValue = SpUtils.getLong((String) key, (Long) defaultValue);
            } else {
                Logger.log("getDataFromLocal not support default type");
                return;
            }
            result.success(resultValue);

        }
    }

}
