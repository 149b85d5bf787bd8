/*
 * Stand-in for flutter_boost (com.idlefish.flutterboost), which no registry serves: the members the
 * app calls. A route opens BoostFlutterActivity, which shows the route and its parameters; with
 * no Dart page to close it, it returns no result.
 */
package com.idlefish.flutterboost;

import java.util.Map;

public class Utils {

    /** The URL with its parameters appended as a query string. */
    public static String assembleUrl(String url, Map<String, Object> params) {
        StringBuilder builder = new StringBuilder(url);
        if (params != null && !params.isEmpty()) {
            builder.append(url.contains("?") ? '&' : '?');
            boolean first = true;
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                if (!first) {
                    builder.append('&');
                }
                builder.append(entry.getKey()).append('=').append(entry.getValue());
                first = false;
            }
        }
        return builder.toString();
    }
}
