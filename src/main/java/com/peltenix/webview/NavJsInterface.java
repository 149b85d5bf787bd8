package com.peltenix.webview;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.just.agentweb.AgentWeb;

/**
 * The "android" JS bridge: lets a page navigate back or close its screen.
 */
public class NavJsInterface extends BaseJsInterface {

    public NavJsInterface(AgentWeb agentWeb, Context context) {
        super(agentWeb, context);
    }

    /**
     * Goes back in the page history, or closes the screen when there is nothing to go back to.
     */
    @JavascriptInterface
    public void goBack() {
        runOnPage(new Runnable() {
            @Override
            public void run() {
                WebView webView = agentWeb.getWebCreator().getWebView();
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    ((Activity) context).finish();
                }
            }
        });
    }

    /**
     * Closes the screen that shows the page.
     */
    @JavascriptInterface
    public void close() {
        runOnPage(new Runnable() {
            @Override
            public void run() {
                ((Activity) context).finish();
            }
        });
    }

    /**
     * Bridge calls arrive on a background thread; the page's views are touched on the main one.
     */
    private void runOnPage(Runnable runnable) {
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(runnable);
        }
    }
}
