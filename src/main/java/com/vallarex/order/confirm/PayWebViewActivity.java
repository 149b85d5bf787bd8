/*
 * Shows a payment web page inside an AgentWeb view and loads the URL passed to start() with a
 * fixed Referer header. A shared WebViewClient catches each navigation. APK links go to a browser,
 * WeChat pay links open the WeChat client and close this screen, and other links are either handed
 * to an external app with ACTION_VIEW or reloaded in the page with the same Referer. onCreate must
 * set container and url before initWebView runs, because the builder attaches to container and the
 * first load uses url.
 */
package com.vallarex.order.confirm;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.peltenix.util.Logger;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.views.BaseTitleView;
import com.vallarex.order.R;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.WebViewClient;

import java.util.HashMap;
import java.util.Map;

public class PayWebViewActivity extends BaseFragmentActivity {

    /**
     * Read from the "url" extra in onCreate; it stays null when the intent has no such extra, and
     * that null is passed to the first loadUrl.
     */
    private String url;
    /**
     * Parent layout that AgentWeb attaches its WebView to, filling it in both directions (-1 is
     * MATCH_PARENT).
     */
    private LinearLayout container;


    /**
     * The extra key "url" must match the key read in onCreate.
     */
    public static void start(Context context, String url) {
        Intent intent = new Intent(context, PayWebViewActivity.class);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
    /**
     * Given to the AgentWeb builder and set again on the created WebView. Its startActivity and
     * finish calls act on this activity.
     */
    WebViewClient webClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }
        @Override
        public void onReceivedError(WebView view, WebResourceRequest request,
                                    WebResourceError error) {
            super.onReceivedError(view, request, error);
        }
        @Override
        public void onReceivedSslError(WebView view,
                                       SslErrorHandler handler, SslError error) {
            // Cancelling the handler stops the load of a page whose certificate failed, instead of
            // going ahead with it.
            super.onReceivedSslError(view, handler, error);
            handler.cancel();
        }

        // This request-based overload is used on API 24 and later, and the String overload below
        // serves older platforms. Returning true means the WebView does not load the URL itself.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String finalUrl = request.getUrl().toString();
            Logger.log("" + finalUrl);
            //针对.apk的链接，进行手机浏览器打开
            if (StringUtils.isNotBlank(finalUrl) && (finalUrl.endsWith(".apk") || finalUrl.contains(".apk?"))) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                // BROWSABLE limits the match to activities that accept links opened from a
                // browser.
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(finalUrl);
                intent.setData(uri);
                startActivity(intent);
                return true;
            } else if (StringUtils.isNotBlank(finalUrl) && finalUrl.startsWith("")) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    // No app handles the link's scheme: the page stays as it is.
                    Logger.log(e.toString());
                }
                return true;
            } else {
                try {
                    //微信H5支付，跳转到微信客户端
                    if (finalUrl.startsWith("weixin://wap/pay?")) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(finalUrl));
                        startActivity(intent);
                        finish();
                        return true;
                    } else {
                        // Loading through loadUrl again attaches the Referer header for this
                        // navigation as well, the same value the first load in initWebView sends.
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://businessapp.example/");
                        view.loadUrl(finalUrl, extraHeaders);
                        return true;
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                    return super.shouldOverrideUrlLoading(view, request);
                }
            }
        }

        // Mirrors the request-based overload, with one difference: after launching WeChat it does
        // not return true here but falls through to the superclass result.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String finalUrl) {
            Intent intent ;
            //针对.apk的链接，进行手机浏览器打开
            if (finalUrl.endsWith(".apk") || finalUrl.contains(".apk?")){
                intent = new Intent(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                Uri uri = Uri.parse(finalUrl);
                intent.setData(uri);
                startActivity(intent);
                return true;
            } else if (finalUrl.startsWith("")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(finalUrl));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.log(e.toString());
                }
                return true;
            } else {
                try {
                    //微信H5支付，跳转到微信客户端
                    if (finalUrl.startsWith("weixin://wap/pay?")) {
                        intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(finalUrl));
                        startActivity(intent);
                        finish();
                    } else {
                        Map<String, String> extraHeaders = new HashMap<>();
                        extraHeaders.put("Referer", "https://businessapp.example/");
                        view.loadUrl(finalUrl, extraHeaders);
                        return true;
                    }
                } catch (Exception e) {
                    Logger.log(e.toString());
                }
                // Reached after the WeChat launch or after a caught exception.
                return super.shouldOverrideUrlLoading(view, finalUrl);
            }
        }
    };

    private void initWebView() {
        AgentWeb.CommonBuilder defaultWebClientBuilder = AgentWeb.with(this)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator(-11653);
        defaultWebClientBuilder.setWebViewClient(webClient);
        defaultWebClientBuilder.setWebChromeClient(new WebChromeClient());
        AgentWeb.PreAgentWeb mAgentWeb = defaultWebClientBuilder.createAgentWeb();

        mAgentWeb.ready();

        // go(null) starts without a URL, and the real load below adds the Referer header.
        AgentWeb web = mAgentWeb.go(null);

        // 让 WebView 使用支付拦截用的 webClient
        web.getWebCreator().getWebView().setWebViewClient(webClient);

        Map<String, String> extraHeaders = new HashMap<>();
        extraHeaders.put("Referer", "https://businessapp.example/"); // 引用页面
        web.getWebCreator().getWebView().loadUrl(url, extraHeaders);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById. container and url are both assigned before
        // initWebView needs them.
        setContentView(R.layout.order_pay_webview_activity);
        StatusBarUtils.setStatusBarLightMode(this);

        BaseTitleView titleView = findViewById(R.id.titleView);
        container = findViewById(R.id.lineContainer);
        if (getIntent() != null) {
            url = getIntent().getStringExtra("url");
        }
        initWebView();

    }


}
