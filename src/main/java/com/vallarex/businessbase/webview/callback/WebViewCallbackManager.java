/*
 * Holds one process-wide WebViewCallbackManager, created lazily under a class lock. A
 * WebViewCallbacks subclass is installed through setCallbacks, and getListeners then exposes the
 * BaseJsCallback list that object has registered.
 */
package com.vallarex.businessbase.webview.callback;

import com.peltenix.webview.BaseJsCallback;

import java.util.ArrayList;
import java.util.List;

public class WebViewCallbackManager {
    private static WebViewCallbackManager mInstance;

    public WebViewCallbacks callbacks;

    private WebViewCallbackManager() {
    }

    public static WebViewCallbackManager getInstance() {
        if (mInstance == null) {
            synchronized (WebViewCallbackManager.class) {
                if (mInstance == null) {
                    mInstance = new WebViewCallbackManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * With no callbacks object set this returns a new empty list; otherwise it returns the
     * callbacks' own list itself, which is null until that object's addListener has run.
     */
    public List<BaseJsCallback> getListeners() {
        List<BaseJsCallback> baseLoadSettings = new ArrayList<>();
        if (callbacks != null) {
            baseLoadSettings = callbacks.getDefaultSettings();
        }
        return baseLoadSettings;
    }

    public void setCallbacks(WebViewCallbacks callbacks) {
        this.callbacks = callbacks;
    }

}
