/*
 * Static wrapper over SharedPreferences that reads and writes typed values in a named table or in
 * a default table. init must be called with the Application before any other method, because
 * getPrefs dereferences the stored Application. init also switches the default table to the
 * package name. Every write goes through the same put-then-apply-or-commit pattern. Doubles have
 * no native type and are stored as strings in the default table.
 */
package com.peltenix.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

public class SpUtils {

    /**
     * Both fields are set only by init. Until then app is null and every accessor fails with a
     * NullPointerException.
     */
    private static Application app = null;
    private static String SP_TABLE = "default_table";

    public static void init(Application app) {
        SpUtils.app = app;
        SpUtils.SP_TABLE = app.getPackageName();
    }

    public static SharedPreferences getPrefs(String tableName) {
        // Each call asks the context for the table by name. The platform caches one instance per
        // name, so repeated calls share the same in-memory map.
        SharedPreferences sp = app.getApplicationContext().getSharedPreferences(tableName, Context.MODE_PRIVATE);
        return sp;
    }

    public static void putString(String key, String value) {
        putStringTo(SP_TABLE, key, value);
    }

    public static void putStringTo(String tableName, String key, String value) {

        int version = android.os.Build.VERSION.SDK_INT;

        SharedPreferences.Editor edit = getPrefs(tableName).edit().putString(key, value);
        // apply updates memory at once and writes to disk in the background. commit writes
        // synchronously and is used only on API levels below 9. A read right after either call
        // sees the new value.
        if (version >= 9) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    public static String getString(String key, String defValue) {
        return getStringFrom(SP_TABLE, key, defValue);
    }

    public static String getStringFrom(String tableName, String key, String defValue) {
        // Reading a key that was stored with another type throws ClassCastException; this holds
        // for every typed getter here.
        return getPrefs(tableName).getString(key, defValue);
    }

    public static void putInt(String key, int value) {
        putIntTo(SP_TABLE, key, value);
    }

    public static void putIntTo(String tableName, String key, int value) {
        int version = android.os.Build.VERSION.SDK_INT;

        // Same write rule as putStringTo: apply from API 9, otherwise commit.
        SharedPreferences.Editor edit = getPrefs(tableName).edit().putInt(key, value);
        if (version >= 9) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    public static int getInt(String key, int defValue) {
        return getIntFrom(SP_TABLE, key, defValue);
    }

    public static int getIntFrom(String tableName, String key, int defValue) {
        return getPrefs(tableName).getInt(key, defValue);
    }

    public static void putFloat(String key, float value) {
        putFloatTo(SP_TABLE, key, value);
    }

    public static void putFloatTo(String tableName, String key, float value) {
        int version = android.os.Build.VERSION.SDK_INT;

        SharedPreferences.Editor edit = getPrefs(tableName).edit().putFloat(key, value);
        if (version >= 9) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    public static float getFloat(String key, float defValue) {
        return getFloatFrom(SP_TABLE, key, defValue);
    }

    public static float getFloatFrom(String tableName, String key, float defValue) {
        return getPrefs(tableName).getFloat(key, defValue);
    }

    public static void putLong(String key, long value) {
        putLongTo(SP_TABLE, key, value);
    }

    public static void putLongTo(String tableName, String key, long value) {
        int version = android.os.Build.VERSION.SDK_INT;

        SharedPreferences.Editor edit = getPrefs(tableName).edit().putLong(key, value);
        if (version >= 9) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    public static long getLong(String key, long defValue) {
        return getLongFrom(SP_TABLE, key, defValue);
    }

    public static long getLongFrom(String tableName, String key, long defValue) {
        return getPrefs(tableName).getLong(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        putBooleanTo(SP_TABLE, key, value);
    }

    public static void putBooleanTo(String tableName, String key, boolean value) {
        int version = android.os.Build.VERSION.SDK_INT;

        SharedPreferences.Editor edit = getPrefs(tableName).edit().putBoolean(key, value);
        if (version >= 9) {
            edit.apply();
        } else {
            edit.commit();
        }
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return getBooleanFrom(SP_TABLE, key, defValue);
    }

    public static boolean getBooleanFrom(String tableName, String key, boolean defValue) {
        return getPrefs(tableName).getBoolean(key, defValue);
    }

    public static void putDouble(String key, double value) {
        // Stored as the decimal text of the value, for example 2.5 becomes "2.5", so getString on
        // the same key returns that text.
        putString(key, String.valueOf(value));
    }

    public static double getDouble(String key, double defValue) {
        // The default is turned into text so that a missing key parses back to defValue. Text that
        // fails to parse, such as "abc", is caught and also yields defValue. A non-string value
        // under the key throws from getString before the try is reached.
        String str = getString(key, String.valueOf(defValue));
        if (str != null) {
            try {
                double value = Double.valueOf(str);
                return value;
            } catch (Exception e) {
            }
        }
        return defValue;
    }

}
