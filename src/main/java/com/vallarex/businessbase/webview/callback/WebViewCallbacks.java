/*
 * Base for a set of BaseJsCallback handlers: subclasses register them with addListener, and
 * WebViewCallbackManager reads them back through getDefaultSettings.
 */
package com.vallarex.businessbase.webview.callback;

import com.peltenix.webview.BaseJsCallback;

import java.util.ArrayList;
import java.util.List;

public abstract class WebViewCallbacks {

    private List<BaseJsCallback> listeners;

    public List<BaseJsCallback> getDefaultSettings() {
        return listeners;
    }

    /**
     * add listener
     */
    protected void addListener(BaseJsCallback baseLoadSettings) {
        // The list is created on the first call even when the argument is null, so after any
        // addListener call getDefaultSettings returns a list rather than null; null handlers are
        // skipped.
        if (listeners == null) {
            listeners = new ArrayList<>();
        }
        if (baseLoadSettings != null) {
            listeners.add(baseLoadSettings);
        }
    }
}
