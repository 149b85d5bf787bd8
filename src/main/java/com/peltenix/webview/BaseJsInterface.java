/*
 * Base for JavaScript bridge objects. WebViewBuilder creates subclasses by reflection through this
 * (AgentWeb, Context) constructor.
 */
package com.peltenix.webview;

import android.content.Context;

import androidx.annotation.Keep;

import com.just.agentweb.AgentWeb;

@Keep
public abstract class BaseJsInterface {
    protected AgentWeb agentWeb;
    protected Context context;

    public BaseJsInterface(AgentWeb agentWeb, Context context) {
        this.agentWeb = agentWeb;
        this.context = context;
    }
}
