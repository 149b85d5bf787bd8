package com.peltenix.util;

/**
 * Debug switches. This is the release build, so the debug-only paths (test JS bridges, verbose
 * logs, WebView debugging) stay off.
 */
public class DebugFlags {

    public static boolean isDebug() {
        return false;
    }
}
