package com.peltenix.webview;

import android.content.Context;
import android.webkit.WebView;

/**
 * A route for web links: a link whose URL contains {@link #getName()} is handed to this callback
 * instead of being loaded.
 */
public abstract class BaseJsCallback {
    private final String name;
    private boolean enabled = true;

    public BaseJsCallback(String name) {
        this.name = name;
    }

    /**
     * The URL part this route answers to.
     */
    public String getName() {
        return name;
    }

    /**
     * Whether the route takes links opened from outside a page; on by default.
     */
    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * True when the page that followed the link should close afterwards.
     */
    public abstract boolean isBlocking();

    /**
     * Handles a link opened from outside a web page.
     */
    public abstract void onCallback(String url, Context context);

    /**
     * Handles a link followed inside a web page.
     */
    public abstract void onPageCallback(WebView webView, String url, Context context);
}
