/*
 * Collects device, app and locale details from Android system services into strings or small
 * holder objects. Most getters catch failures and return an empty string instead of throwing.
 * getUuid keeps a process-wide cached id. It falls back to SpUtils storage, so SpUtils.init must
 * have run before its first call. On first generation it also saves an AppInfo snapshot built by
 * getAppInfo.
 */
package com.peltenix.util;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

/**
 * 获取设备信息（imei, androidId, 设备信息等）
 */
public class DeviceUtils {
    /**
     * 缓存的uuid
     */
    static String uuid = null;

    /**
     * 获取AndroidId
     */
    public static String getAndroidId(Context context) {
        String androidId = "";
        try {
            // Any Throwable from the settings lookup leaves the initial empty string as the
            // result.
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        } catch (Throwable e) {
        } // 异常时返回空字符串
        return androidId;
    }

    /**
     * 获取应用信息
     */
    public static AppInfo getAppInfo(Context context) {
        String packageName = context.getPackageName();
        AppInfo appInfo = new AppInfo();
        appInfo.pkgName = packageName;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            // Both install timestamps use a minute-precision pattern with no separators.
            appInfo.lastUpdateTime = DateUtils.format(packageInfo.lastUpdateTime, "yyyyMMddHHmm");
            appInfo.firstInstallTime = DateUtils.format(packageInfo.firstInstallTime, "yyyyMMddHHmm");
            // 只取版本号中下划线之前的部分（如1.0.0_1234取1.0.0）
            appInfo.version = packageInfo.versionName.split("_")[0];
            appInfo.versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package is handled here. In that case the two time fields stay null
            // and version and code get sentinel values.
            appInfo.version = "Unknow";
            appInfo.versionCode = -1;
        }
        return appInfo;
    }

    /**
     * 获取地域信息
     */
    public static String getCountry(Context context) {
        // getDisplayCountry names the country in the JVM's default locale, not in the config
        // locale. A null locale gives an empty string.
        Locale sysLocale = context.getResources().getConfiguration().locale;
        if (sysLocale != null) {
            return sysLocale.getDisplayCountry();
        }
        return "";
    }

    /**
     * 获取设备信息
     */
    public static DeviceInfo getDeviceInfo(Context context) {
        // All fields come from Build constants read in the DeviceInfo constructor, so the context
        // is not used.
        DeviceInfo deviceInfo = new DeviceInfo();
        return deviceInfo;
    }

    /**
     * Lint's permission check is suppressed. A permission failure or any other Throwable is
     * caught, and the result is an empty string.
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId2(Context context) {
        String imei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            imei = tm.getDeviceId();
        } catch (Throwable e) {
        } // 异常时返回空字符串
        return imei;
    }

    /**
     * 获取系统当前语言
     */
    public static String getLanguage(Context context) {
        // Unlike getCountry, this reads the configuration locale with no null check.
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    /**
     * 获取指定pid的进程名，找不到时返回空字符串
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> l = am.getRunningAppProcesses();
        if (l != null && !l.isEmpty()) {
            Iterator<ActivityManager.RunningAppProcessInfo> i = l.iterator();
            while (i.hasNext()) {
                ActivityManager.RunningAppProcessInfo info = i.next();
                // Linear scan over the running processes; the first entry whose pid matches wins.
                if (info.pid == pid) {
                    return info.processName;
                }
            }
        }
        return "";
    }

    /**
     * 获取签名：从PackageMangager中获得本应用的签名数据后进行加密。<br>
     * 
     * @return 加密后的签名，失败时返回空串
     */
    public static String getAppSignature(Context context) {
        PackageManager pm = context.getPackageManager();
        String packageName = context.getPackageName();
        try {
            PackageInfo packageInfo = pm.getPackageInfo(packageName, 64);
            // The flags passed to getPackageInfo must cause signatures to be filled, because
            // element 0 is read directly. A missing array throws, and the catch below turns that
            // into an empty string. The signature text is passed through PasswordEncryptor.encrypt
            // before it is returned.
            String signature = packageInfo.signatures[0].toCharsString();
            String encrypt = PasswordEncryptor.encrypt(signature);
            return encrypt;
        } catch (Throwable e) {
            // 不抛出异常，直接返回空串
            Logger.e(e.getMessage());
            return "";
        }
    }

    /**
     * 获取屏幕分辨率
     */
    public static ScreenSize getScreenSize(Context context) {
        ScreenSize screenSize = new ScreenSize();
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        // Fills the metrics from the default display, so width and height are raw pixel counts for
        // that display.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        screenSize.width = metrics.widthPixels;
        screenSize.height = metrics.heightPixels;
        return screenSize;
    }

    /**
     * 获取uuid，首次生成后保存，并在内存中缓存。
     */
    public static String getUuid(Context context) {
        // Lookup order is memory, then the default SpUtils table under "uuid", then a new random
        // UUID. Only the last case writes to storage, including the "uuid_appinfo" snapshot. That
        // snapshot therefore records the app state at the time the id was first created.
        if (uuid != null) {
            return uuid;
        }
        String savedUuid = SpUtils.getString("uuid", null);
        if (savedUuid == null) {
            savedUuid = UUID.randomUUID().toString();
            SpUtils.putString("uuid", savedUuid);
            SpUtils.putString("uuid" + "_appinfo", getAppInfo(context).toString());
        }
        uuid = savedUuid;
        return uuid;
    }

    /**
     * 获取运营商
     */
    public static String getSimOperatorName(Context context) {
        String operatorName = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String operator = telephonyManager.getSimOperator();
            // The raw operator code is the fallback result. Codes outside the fixed set are
            // returned unchanged, and a failure after this line returns the code already read.
            operatorName = operator;

            if (operator != null) {
                // Several codes can map to the same display name, and the first branch accepts
                // three of them.
                if (operator.equals("46000") || operator.equals("46002") || operator.equals("46007")) {
                    operatorName = "中国移动";
                } else if (operator.equals("46001")) {
                    operatorName = "中国联通";
                } else if (operator.equals("46003")) {
                    operatorName = "中国电信";
                }
            }
        } catch (Throwable e) {
        } // 异常时返回已取到的值
        return operatorName;
    }

    /**
     * A snapshot of Build values taken when the object is constructed; later calls create fresh
     * copies.
     */
    public static class DeviceInfo {
        // 手机参数：品牌、型号号码、操作系统版本号
        public String brand;
        public String model;
        public String osVersion;

        public DeviceInfo() {
            this.brand = Build.BRAND;
            this.model = Build.MODEL;
            String version = Build.VERSION.SDK;
            this.osVersion = Build.VERSION.RELEASE;
        }

        @Override
        public String toString() {
            return String.format("brand=%s, model=%s, osVersion=%s", brand, model, osVersion);
        }
    }

    /**
     * 获取应用信息类
     */
    public static class AppInfo {

        public String pkgName;
        public String version;
        public int versionCode;
        public String lastUpdateTime;
        public String firstInstallTime;

        @Override
        public String toString() {
            // Formats with a fixed locale so the %d version code never picks up locale-specific
            // digits.
            return String.format(Locale.CHINA,
                    "[pkgName=%s, version=%s, versionCode=%d, lastUpdateTime=%s, firstIntallTime=%s]", pkgName,
                    version, versionCode, lastUpdateTime, firstInstallTime);
        }
    }

    /**
     * 屏幕分辨率
     */
    public static class ScreenSize {
        public int width;
        public int height;

        @Override
        public String toString() {
            // Renders as width*height in pixels, for example 1080*1920.
            return String.format("%d*%d", width, height);
        }
    }
}
