/* Stand-in for AgentWeb (see AgentWeb.java): the page client callers extend. */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
