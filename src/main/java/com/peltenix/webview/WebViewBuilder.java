package com.peltenix.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.annotation.Keep;

import com.peltenix.util.DebugFlags;
import com.peltenix.util.Logger;
import com.peltenix.util.StringUtils;
import com.just.agentweb.AgentWeb;
import com.just.agentweb.DefaultWebClient;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.just.agentweb.WebChromeClient;
import com.just.agentweb.a0;
import com.just.agentweb.l0;
import com.just.agentweb.m0;
import com.just.agentweb.v;
import com.just.agentweb.z0;

import java.lang.reflect.Constructor;
import java.util.List;

public class WebViewBuilder {


    /**
     * JS Bridge
     */
    @Keep
    private static Class<? extends BaseJsInterface> jsInterfaceClazz;

    /**
     * 注入原生的JS桥
     */
    private void injectJsInterface(AgentWeb agentWeb, Context context) {
        this.agentWeb.d().a("android", new NavJsInterface(this.agentWeb, context));
        if (jsInterfaceClazz == null) {
            return;
        }
        try {
            Constructor<? extends BaseJsInterface> constructor = jsInterfaceClazz.getConstructor(AgentWeb.class, Context.class);
            BaseJsInterface jsInterface = constructor.newInstance(agentWeb, context);
            agentWeb.d().a("srightNativeBridge", jsInterface);
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    public static void setJsInterfaceClass(Class<? extends BaseJsInterface> jsInterfaceClazz) {
        WebViewBuilder.jsInterfaceClazz = jsInterfaceClazz;
    }


    /**
     * AgentWeb
     */
    protected AgentWeb agentWeb;

    protected Activity activity;

    protected List<BaseJsCallback> chromeMiddlewares;

    private TitleListener titleListener;


    @SuppressLint("SetJavaScriptEnabled")
    public AgentWeb build(Activity activity, ViewGroup container, WebChromeClient chromeClient, TitleListener titleListener) {
        this.activity = activity;
        this.titleListener = titleListener;
        WebConfig webConfig = getWebConfig();
        AgentWeb.c builder = AgentWeb.a(activity)
                .a(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .a(getToolbarColor(), getIndicatorStyle());
        builder.a(chromeClient);
        builder.a(createWebViewClient());
        builder.a(getCustomWebView());
        builder.a(getPermissionHandler());
        builder.a(getDownloadHandler());
        builder.a(getRedirectHandler());
        builder.b();
        builder.a(getOpenOtherPageWays());
        builder.a(createChromeClient());
        builder.a(createSecurityMiddleware());
        builder.a(getDefaultSettings());
        builder.a(webConfig.errorPageLayout, webConfig.unusedLayout);
        builder.a(AgentWeb.SecurityType.STRICT_CHECK);
        AgentWeb.f readyGo = builder.a();
        readyGo.b();
        this.agentWeb = readyGo.a(getUrl());
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(DebugFlags.isDebug());
        }
        //支持跨域cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            CookieManager.getInstance().setAcceptThirdPartyCookies(agentWeb.g().a(), true);
        }
        agentWeb.a().a().setJavaScriptEnabled(true);
        injectJsInterface(agentWeb, activity);
        if (Build.VERSION.SDK_INT >= 17) {
            agentWeb.a().a().setMediaPlaybackRequiresUserGesture(false);  //允许媒体进行自动播放
        }
        return agentWeb;
    }

    protected WebConfig getWebConfig() {
        if (webConfig == null) {
            webConfig = new WebConfig();
        }
        return webConfig;
    }

    private WebConfig webConfig;

    protected int getToolbarColor() {
        return Color.parseColor("#ff0000");
    }


    protected int getIndicatorStyle() {
        return 3;
    }

    protected a0 getDownloadHandler() {
        return null;
    }

    protected WebView getCustomWebView() {
        return null;
    }


    /**
     * 设置WebView的默认配置
     */
    public v getDefaultSettings() {
        return com.just.agentweb.a_2.b();
    }

    protected MiddlewareWebChromeBase createChromeClient() {
        MiddlewareWebChromeBase middleware = new MiddlewareWebChromeBase() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                if (!TextUtils.isEmpty(title) && title.length() > 10) {
                    title = title.substring(0, 10).concat("...");
                }
                if (titleListener != null) {
                    titleListener.onTitleChanged(view, title);
                }
            }
        };

        return middleware;
    }

    protected z0 createWebViewClient() {
        z0 webViewClient = new z0() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String url = request.getUrl().toString();
                Intent intent;
                if (StringUtils.isNotBlank(url) && url.contains("pages/order?orderId=")) {
                    intent = new Intent();
                    intent.setClassName(activity, "com.peltenix.fire.EHomeActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("key_url", url);

                } else {
                    if (!StringUtils.isNotBlank(url)) {
                        return super.shouldOverrideUrlLoading(view, request);
                    } else if (url.endsWith(".apk") || url.contains(".apk?")) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(url));
                    } else if (url.startsWith("tel:")) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    } else {
                        return super.shouldOverrideUrlLoading(view, request);
                    }
                }
                activity.startActivity(intent);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Intent intent;
                if (StringUtils.isNotBlank(url) && url.contains("pages/order?orderId=")) {
                    intent = new Intent();
                    intent.setClassName(activity, "com.peltenix.fire.EHomeActivity");
                    intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("key_url", url);
                } else {
                    if (url.endsWith(".apk") || url.contains(".apk?")) {
                        intent = new Intent(Intent.ACTION_VIEW);
                        intent.addCategory(Intent.CATEGORY_BROWSABLE);
                        intent.setData(Uri.parse(url));
                    } else if (url.startsWith("tel:")) {
                        intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    } else {
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                }
                activity.startActivity(intent);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // 加载测试js
                if (DebugFlags.isDebug()) {
                    AssetScriptLoader.loadAssetScript(view, "jsbridge/jsbridge_test.js");
                }
            }
        };
        return webViewClient;
    }

    protected m0 getPermissionHandler() {
        return null;
    }

    protected l0 createSecurityMiddleware() {
        return new l0() {
        };
    }

    protected static class WebConfig {
        int errorPageLayout = com.just.agentweb.R.layout.agentweb_error_page;
        int unusedLayout;
    }

    protected String getUrl() {
        return url;
    }

    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    public DefaultWebClient.OpenOtherPageWays getOpenOtherPageWays() {
        return null;
    }


    public com.just.agentweb.h getRedirectHandler() {
        return null;
    }

    public static interface TitleListener {

        public void onTitleChanged(WebView view, String title);

    }
}
