/* Stand-in for AgentWeb (see AgentWeb.java): how links to other apps are opened. */
package com.just.agentweb;

public class DefaultWebClient {
    public enum OpenOtherPageWays {
        DIRECT, ASK, DISALLOW
    }
}
