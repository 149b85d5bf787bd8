/* Stand-in for AgentWeb (see AgentWeb.java): a custom layout around the WebView. */
package com.just.agentweb;

public interface IWebLayout {
}
