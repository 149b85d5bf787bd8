/*
 * A WebActivity subclass whose two overrides only delegate to the base class, so it behaves like
 * WebActivity under its own class name.
 */
package com.vallarex.businessbase.webview;

import android.os.Bundle;

import com.peltenix.webview.WebActivity;
import com.just.agentweb.AgentWeb;

public class RouteWebView extends WebActivity {

    @Override
    protected void onAgentWebReady(AgentWeb agentWeb) {
        super.onAgentWebReady(agentWeb);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


}
