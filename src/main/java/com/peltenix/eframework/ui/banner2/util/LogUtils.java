/*
 * Static wrappers log a message at five Android levels under one fixed tag, but only when the
 * compile-time flag allows it.
 */
package com.peltenix.eframework.ui.banner2.util;

import android.util.Log;

public class LogUtils {
  /**
   * Because this constant is false, every wrapper skips its Log call and messages are dropped.
   */
  private static final boolean DEBUG = false;
  public static final String TAG = "banner_log";

  public static void v(String msg) {
    if (DEBUG) {
      Log.v(TAG, msg);
    }
  }

  public static void d(String msg) {
    if (DEBUG) Log.d(TAG, msg);
  }

  public static void i(String msg) {
    if (DEBUG) Log.i(TAG, msg);
  }

  public static void w(String msg) {
    if (DEBUG) Log.w(TAG, msg);
  }

  public static void e(String msg) {
    if (DEBUG) Log.e(TAG, msg);
  }
}
