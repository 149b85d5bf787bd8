/* Stand-in for AgentWeb (see AgentWeb.java): the chrome client callers extend. */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
