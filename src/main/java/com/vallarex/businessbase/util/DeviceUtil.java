/*
 * Tells whether the device manufacturer equals one brand name, ignoring case.
 */
package com.vallarex.businessbase.util;

public class DeviceUtil {

    public static boolean isHuawei(){
        if ("HUAWEI".equalsIgnoreCase(android.os.Build.MANUFACTURER)) {
            return true;
        }
        return false;
    }

}
