/*
 * Stand-in for AgentWeb (see AgentWeb.java): the page client that opens links to other apps. A
 * link with a scheme other than http(s), about, data or file (which the page loads) that the app's
 * own client leaves to the page goes to the system as the chosen way says; one that nothing on the
 * device handles is not loaded.
 */
package com.just.agentweb;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

public class DefaultWebClient extends MiddlewareWebClientBase {
    /** How a link to another app is opened: at once, after asking (the default), or not at all. */
    public enum OpenOtherPageWays {
        DIRECT, ASK, DISALLOW
    }

    private final Activity activity;
    private final OpenOtherPageWays ways;

    DefaultWebClient(Activity activity, OpenOtherPageWays ways, android.webkit.WebViewClient delegate) {
        this.activity = activity;
        this.ways = ways == null ? OpenOtherPageWays.ASK : ways;
        setDelegate(delegate);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return super.shouldOverrideUrlLoading(view, request) || openOther(request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return super.shouldOverrideUrlLoading(view, url) || openOther(url);
    }

    /** True when the link is not for the page: handed to the system as the way says, or dropped. */
    private boolean openOther(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (scheme == null || scheme.matches("(?i)https?|about|data|file")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (ways == OpenOtherPageWays.DISALLOW || activity.getPackageManager().resolveActivity(intent, 0) == null) {
            return true;
        }
        if (ways == OpenOtherPageWays.DIRECT) {
            activity.startActivity(intent);
        } else {
            new AlertDialog.Builder(activity)
                    .setMessage("是否离开当前页面，打开其他应用？")
                    .setPositiveButton("打开", (dialog, which) -> activity.startActivity(intent))
                    .setNegativeButton("取消", null)
                    .show();
        }
        return true;
    }
}
