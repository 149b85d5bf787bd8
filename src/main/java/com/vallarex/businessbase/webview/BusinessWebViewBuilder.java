/*
 * Builds the web view client for business pages and feeds it route handlers taken from
 * WebViewCallbackManager. On every finished page the current city from SpUtils is written into the
 * page's localStorage, with a reload whenever the stored value was missing or stale. Navigation is
 * intercepted in this order: order-page links go to a named home activity, APK and tel: links go
 * to the system, and in the request overload matching routes come next. Routes are also checked at
 * page start. loadRoutes must fill chromeMiddlewares before pages load, or routing finds no
 * handlers.
 */
package com.vallarex.businessbase.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.webkit.ValueCallback;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.peltenix.util.DebugFlags;
import com.peltenix.util.Logger;
import com.peltenix.util.SpUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.webview.AssetScriptLoader;
import com.peltenix.webview.BaseJsCallback;
import com.peltenix.webview.WebViewBuilder;
import com.vallarex.businessbase.config.AppDefaults;
import com.vallarex.businessbase.webview.callback.WebViewCallbackManager;
import com.just.agentweb.WebViewClient;

import java.util.ArrayList;

public class BusinessWebViewBuilder extends WebViewBuilder {

    /**
     * Last location string written on the pre-API-19 path. A reload happens only when the value
     * changes, which keeps a finished page from reloading forever.
     */
    private String injectedLocation;

    // Writes the current city into the page's localStorage and reloads if it was missing or stale
    private void injectLocation(final WebView webView) {
        String key = "h5-location";
        String code = AppDefaults.defaultValue;
        // Escaped twice, once for Java and once for the JavaScript single-quoted literal. For city
        // X and code C the page stores {"data":"{\"name\":\"X\",\"code\":\"C\"}"}.
        String value = "{\\\"data\\\":\\\"{\\\\\"name\\\\\":\\\\\"" + SpUtils.getString("cityName", "") + "\\\\\",\\\\\"code\\\\\":\\\\\"" + code + "\\\\\"}\\\"}";
        final String locationJs = "window.localStorage.setItem('" + key + "','" + value + "');";
        final String queryJs = "window.localStorage.getItem('" + key + "');";
        final String fallbackJs = "javascript:localStorage.setItem('" + key + "','" + value + "');";
        final String finalCode = code;
        final String finalName = SpUtils.getString("cityName", "");
        // evaluateJavascript exists only from API 19, so older devices use a javascript: URL and
        // cannot read the current value back.
        if (Build.VERSION.SDK_INT >= 19) {
            webView.evaluateJavascript(queryJs, new ValueCallback<String>() {
                @Override
                public void onReceiveValue(String value) {
                    // The result comes back JSON-encoded, and a missing key arrives as the text
                    // "null", which contains neither the code nor the name.
                    Logger.log("h5-location has the city code " + (value.contains(finalCode)));
                    // After the write the page reloads, onPageFinished fires again and the check
                    // then passes, so the loop ends after one reload. An empty city name always
                    // counts as contained.
                    if (StringUtils.isBlank(value) || !value.contains(finalCode) || !value.contains(finalName)) {
                        webView.evaluateJavascript(locationJs, null);
                        webView.reload();
                    }
                }
            });
        } else {
            webView.loadUrl(fallbackJs);
            if (!value.equals(injectedLocation)) {
                injectedLocation = value;
                webView.reload();
            }
        }
    }

    /**
     * Hands the URL to the first middleware whose name is a substring of it, finishes the activity
     * if that middleware is blocking, and reports whether any matched. A null or empty list
     * matches nothing.
     */
    private boolean routeUrl(WebView webView, String url) {
        if (!StringUtils.isNotEmpty(chromeMiddlewares)) {
            return false;
        }
        for (int i = 0; i < chromeMiddlewares.size(); i++) {
            BaseJsCallback listener = chromeMiddlewares.get(i);
            if (!url.contains(listener.getName())) {
                continue;
            }
            listener.onPageCallback(webView, url, activity);
            if (listener.isBlocking()) {
                activity.finish();
            }
            return true;
        }
        return false;
    }

    private void openExternal(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        activity.startActivity(intent);
    }

    private void openDownload(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setData(Uri.parse(url));
        activity.startActivity(intent);
    }

    @Override
    protected int getToolbarColor() {
        return -11653;
    }

    @Override
    protected WebViewClient createWebViewClient() {
        return new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs on every finished page, so a navigation that wipes localStorage gets the
                // location again.
                injectLocation(view);
                if (DebugFlags.isDebug()) {
                    AssetScriptLoader.loadAssetScript(view, "jsbridge/jsbridge_test.js");
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The routing result is ignored here, so a matched route runs but the page keeps
                // loading.
                routeUrl(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent;
                // Blank URLs skip every check and go straight to the default handling.
                if (StringUtils.isNotBlank(url)) {
                    if (StringUtils.isNotBlank(url) && url.contains("pages/order?orderId=")) {
                        intent = new Intent();
                        intent.setClassName(activity, "com.peltenix.fire.EHomeActivity");
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("key_url", url);
                        activity.startActivity(intent);
                        return true;
                    } else if (url.endsWith(".apk") || url.contains(".apk?")) {
                        openDownload(url);
                        return true;
                    } else if (url.startsWith("tel:")) {
                        openExternal(url);
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                Intent intent;
                if (StringUtils.isNotBlank(url)) {
                    if (StringUtils.isNotBlank(url) && url.contains("pages/order?orderId=")) {
                        intent = new Intent();
                        intent.setClassName(activity, "com.peltenix.fire.EHomeActivity");
                        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("key_url", url);
                        activity.startActivity(intent);
                        return true;
                    } else if (url.endsWith(".apk") || url.contains(".apk?")) {
                        openDownload(url);
                        return true;
                    } else if (url.startsWith("tel:")) {
                        openExternal(url);
                        return true;
                    }
                    // Only this overload consults routes during interception; the string overload
                    // relies on onPageStarted for that.
                    if (routeUrl(view, url)) {
                        return true;
                    }
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
        };
    }

    /**
     * Appends the manager's current listeners to any already present, so each call adds them
     * again; CustomWebViewActivity calls it once per builder.
     */
    public void loadRoutes() {
        if (chromeMiddlewares == null) {
            chromeMiddlewares = new ArrayList<>();
        }
        chromeMiddlewares.addAll(WebViewCallbackManager.getInstance().getListeners());
    }

}
