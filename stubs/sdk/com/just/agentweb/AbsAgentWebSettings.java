/* Stand-in for AgentWeb (see AgentWeb.java): the default WebView settings. */
package com.just.agentweb;

import android.webkit.WebSettings;
import android.webkit.WebView;

public class AbsAgentWebSettings implements IAgentWebSettings {
    private WebView webView;

    AbsAgentWebSettings(WebView webView) {
        this.webView = webView;
    }

    /**
     * Settings applied to the WebView once it exists.
     */
    public static AbsAgentWebSettings getInstance() {
        return new AbsAgentWebSettings(null);
    }

    /**
     * Turns on JavaScript, DOM storage and wide viewports, as web pages of the app expect.
     */
    void toSetting(WebView view) {
        this.webView = view;
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
    }

    @Override
    public WebSettings getWebSettings() {
        return webView == null ? null : webView.getSettings();
    }
}
