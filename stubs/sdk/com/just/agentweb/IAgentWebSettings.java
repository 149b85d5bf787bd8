/* Stand-in for AgentWeb (see AgentWeb.java): the settings of the WebView. */
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {
    WebSettings getWebSettings();
}
