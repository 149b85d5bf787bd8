/*
 * Debug bridge object that gives page JavaScript a fixed echo method.
 */
package com.peltenix.webview;

import android.content.Context;
import android.webkit.JavascriptInterface;

import com.just.agentweb.AgentWeb;

public class TestJsInterface extends BaseJsInterface {
    public TestJsInterface(AgentWeb agentWeb, Context context) {
        super(agentWeb, context);
    }


    //测试JS桥
    @JavascriptInterface
    public String getTestValue(String params) {

        // Non-null input is echoed with a suffix, so "abc" returns "abc : test"; null returns
        // "key:value".
        if (params != null) {
            return params + " : test";
        }
        return "key:value";

    }

}
