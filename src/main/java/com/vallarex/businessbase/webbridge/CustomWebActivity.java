/*
 * Shows a web page whose address comes from the "key_url" intent extra and swaps in its own web
 * view client so some links leave the page. Both shouldOverrideUrlLoading overloads run the same
 * checks in the same order. Order-page links go to a home activity named by string and carry the
 * URL with them. APK and tel: links go to the system through ACTION_VIEW, and a pay-scheme link is
 * started directly. Anything else falls through to the default client. The client is installed
 * only after super.onCreate has run, because agentWeb is read then.
 */
package com.vallarex.businessbase.webbridge;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.peltenix.util.Logger;
import com.peltenix.util.StringUtils;
import com.peltenix.webview.AbsAgentWebActivity;
import com.just.agentweb.WebViewClient;

public class CustomWebActivity extends AbsAgentWebActivity {

    /**
     * Shared by both overloads below; the page-event overrides only delegate, so the custom
     * behaviour lies entirely in URL interception.
     */
    WebViewClient webViewClient = new WebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // The default handling cancels the load on certificate errors
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Each branch that does not return early assigns intent, and the single startActivity
            // call below then launches it.
            Intent intent;
            if (StringUtils.isNotBlank(url) && url.contains("pages/order?orderId=")) {
                intent = new Intent();
                // setClassName(Context, String) takes the package from this activity, so the
                // target class has to live in the same application package.
                intent.setClassName(CustomWebActivity.this, "com.peltenix.fire.EHomeActivity");
                // With SINGLE_TOP plus CLEAR_TOP, an existing instance of the target in the task
                // has the activities above it cleared and receives this intent, instead of a new
                // instance being stacked.
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("key_url", url);
            } else if (url.endsWith(".apk") || url.contains(".apk?")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
            } else if (url.startsWith("tel:")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            } else {
                // The try covers only the pay-scheme launch. If starting it throws, for example
                // because no app handles the scheme, the error is logged and the default client
                // handles the URL.
                try {
                    if (url.startsWith("weixin://wap/pay?")) {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        CustomWebActivity.this.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
            // Returning true tells the WebView not to load the URL itself, since another activity
            // now owns it.
            CustomWebActivity.this.startActivity(intent);
            return true;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // This overload gets the URL from the request object; unlike the string overload, it
            // puts a blank check in front of every test.
            String url = request.getUrl().toString();
            Logger.log("url地址" + url);
            Intent intent;
            if (StringUtils.isNotBlank(url) && url.contains("pages/order?orderId=")) {
                intent = new Intent();
                intent.setClassName(CustomWebActivity.this, "com.peltenix.fire.EHomeActivity");
                intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("key_url", url);
            } else if (StringUtils.isNotBlank(url) && (url.endsWith(".apk") || url.contains(".apk?"))) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(Uri.parse(url));
            } else if (StringUtils.isNotBlank(url) && url.startsWith("tel:")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            } else {
                try {
                    if (url.startsWith("weixin://wap/pay?")) {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        CustomWebActivity.this.startActivity(intent);
                        return true;
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                }
                return super.shouldOverrideUrlLoading(view, request);
            }
            CustomWebActivity.this.startActivity(intent);
            return true;
        }

    };

    @Override
    protected String getUrl() {
        // Returns null when the launching intent carried no "key_url" extra.
        return getIntent().getStringExtra("key_url");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        agentWeb.getWebCreator().getWebView().setWebViewClient(webViewClient);
    }
}
