/*
 * Stand-in for flutter_boost (com.idlefish.flutterboost), which no registry serves: the members the
 * app calls. A route opens BoostFlutterActivity, which shows the route and its parameters; with
 * no Dart page to close it, it returns no result.
 */
package com.idlefish.flutterboost;

import android.content.Context;

import java.util.Map;

/** Opens the app's screen for a page URL the Dart side asks for. */
public interface INativeRouter {
    boolean openContainer(Context context, String url, Map<String, Object> urlParams, int requestCode, Map<String, Object> exts);
}
