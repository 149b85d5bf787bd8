package com.peltenix.util;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log. Calls without a tag use {@link #TAG}.
 */
public class Logger {
    public static final String TAG = "Logger";

    /**
     * Logs a message under the default tag.
     */
    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    /**
     * Logs a message under the given tag.
     */
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /**
     * Logs a throwable with its stack trace.
     */
    public static void log(Throwable t) {
        Log.e(TAG, String.valueOf(t), t);
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
