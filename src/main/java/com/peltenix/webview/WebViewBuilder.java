/*
 * Builds and starts an AgentWeb page with shared defaults. build combines the given chrome client
 * with a title-shortening middleware and a WebViewClient that sends order, APK and tel: links to
 * other activities, then loads the URL from setUrl. It then enables JavaScript, third-party
 * cookies and autoplay. Finally it injects NavJsInterface as "android", plus an instance of the
 * class set through setJsInterfaceClass under "srightNativeBridge". Protected getters are override
 * points, several returning null.
 */
package com.peltenix.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import com.just.agentweb.IAgentWebSettings;
import com.just.agentweb.IEventHandler;
import com.just.agentweb.IWebLayout;
import com.just.agentweb.MiddlewareWebClientBase;
import com.just.agentweb.PermissionInterceptor;
import com.just.agentweb.WebViewClient;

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
        // Uses the agentWeb field, which build assigns just before this call, so it is the same
        // object as the parameter.
        this.agentWeb.getJsInterfaceHolder().addJavaObject("android", new NavJsInterface(this.agentWeb, context));
        if (jsInterfaceClazz == null) {
            return;
        }
        // getConstructor finds only a public (AgentWeb, Context) constructor. Any failure, such as
        // no such constructor or an exception inside it, is logged, and the page works without
        // that bridge.
        try {
            Constructor<? extends BaseJsInterface> constructor = jsInterfaceClazz.getConstructor(AgentWeb.class, Context.class);
            BaseJsInterface jsInterface = constructor.newInstance(agentWeb, context);
            agentWeb.getJsInterfaceHolder().addJavaObject("srightNativeBridge", jsInterface);
        } catch (Throwable e) {
            Logger.log(e);
        }
    }

    /**
     * Affects only pages built after the call.
     */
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


    /**
     * Wires the AgentWeb builder, loads the page with go(getUrl()), and only then adjusts settings
     * and injects bridges. The injected names therefore depend on agentWeb being assigned here
     * first.
     */
    @SuppressLint("SetJavaScriptEnabled")
    public AgentWeb build(Activity activity, ViewGroup container, WebChromeClient chromeClient, TitleListener titleListener) {
        this.activity = activity;
        this.titleListener = titleListener;
        // Supplies the error page layout handed to setMainFrameErrorView below.
        WebConfig webConfig = getWebConfig();
        AgentWeb.CommonBuilder builder = AgentWeb.with(activity)
                .setAgentWebParent(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator(getToolbarColor(), getIndicatorStyle());
        builder.setWebChromeClient(chromeClient);
        builder.setWebViewClient(createWebViewClient());
        builder.setWebView(getCustomWebView());
        builder.setPermissionInterceptor(getPermissionHandler());
        builder.setWebLayout(getDownloadHandler());
        builder.setEventHandler(getRedirectHandler());
        builder.interceptUnknownUrl();
        builder.setOpenOtherPageWays(getOpenOtherPageWays());
        builder.useMiddlewareWebChrome(createChromeClient());
        builder.useMiddlewareWebClient(createSecurityMiddleware());
        builder.setAgentWebWebSettings(getDefaultSettings());
        builder.setMainFrameErrorView(webConfig.errorPageLayout, webConfig.unusedLayout);
        builder.setSecurityType(AgentWeb.SecurityType.STRICT_CHECK);
        AgentWeb.PreAgentWeb readyGo = builder.createAgentWeb();
        readyGo.ready();
        this.agentWeb = readyGo.go(getUrl());
        // Remote debugging of page contents is on only in debug builds and only on API 19 and
        // above.
        if (Build.VERSION.SDK_INT >= 19) {
            WebView.setWebContentsDebuggingEnabled(DebugFlags.isDebug());
        }
        //支持跨域cookie
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Lets pages set and send cookies for other domains, which WebView refuses by default
            // from Lollipop.
            CookieManager.getInstance().setAcceptThirdPartyCookies(agentWeb.getWebCreator().getWebView(), true);
        }
        agentWeb.getAgentWebSettings().getWebSettings().setJavaScriptEnabled(true);
        // Must follow the assignment of this.agentWeb, which injectJsInterface reads.
        injectJsInterface(agentWeb, activity);
        if (Build.VERSION.SDK_INT >= 17) {
            agentWeb.getAgentWebSettings().getWebSettings().setMediaPlaybackRequiresUserGesture(false);  //允许媒体进行自动播放
        }
        return agentWeb;
    }

    /**
     * Created lazily and kept, so subclasses can change it before build reads it.
     */
    protected WebConfig getWebConfig() {
        if (webConfig == null) {
            webConfig = new WebConfig();
        }
        return webConfig;
    }

    private WebConfig webConfig;

    /**
     * Passed as the first argument of useDefaultIndicator.
     */
    protected int getToolbarColor() {
        return Color.parseColor("#ff0000");
    }


    /**
     * Passed as the second argument of useDefaultIndicator.
     */
    protected int getIndicatorStyle() {
        return 3;
    }

    /**
     * Like the other null-returning getters here, its value goes straight to the AgentWeb builder;
     * override it to supply one.
     */
    protected IWebLayout getDownloadHandler() {
        return null;
    }

    protected WebView getCustomWebView() {
        return null;
    }


    /**
     * 设置WebView的默认配置
     */
    public IAgentWebSettings getDefaultSettings() {
        return com.just.agentweb.AbsAgentWebSettings.getInstance();
    }

    /**
     * Title middleware. For example, "Order Details Page" (18 characters) becomes "Order Deta...",
     * which is passed to the listener when one is set.
     */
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

    /**
     * Both overloads route links the same way. Order links open EHomeActivity with SINGLE_TOP and
     * CLEAR_TOP, so an existing instance is brought to the top instead of a new one being stacked.
     * APK links and tel: links go to the matching viewer or dialer. Returning true stops the
     * WebView from loading the URL itself.
     */
    protected WebViewClient createWebViewClient() {
        WebViewClient webViewClient = new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {

                String url = request.getUrl().toString();
                Intent intent;
                // A URL such as ".../pages/order?orderId=42" matches and is passed on under
                // key_url.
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
                // When no app can handle the intent, the error is only logged, and the method
                // still returns true so the page stays where it was.
                try {
                    activity.startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    Logger.log(e);
                }
                return true;
            }

            // The same routing for WebView versions that call the String overload.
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

            // In debug builds, the test bridge script from assets runs after each page finishes
            // loading.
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

    protected PermissionInterceptor getPermissionHandler() {
        return null;
    }

    /**
     * Empty middleware; override to filter requests.
     */
    protected MiddlewareWebClientBase createSecurityMiddleware() {
        return new MiddlewareWebClientBase() {
        };
    }

    /**
     * errorPageLayout defaults to AgentWeb's built-in error page; unusedLayout stays 0 unless set,
     * and both go to setMainFrameErrorView.
     */
    protected static class WebConfig {
        int errorPageLayout = com.just.agentweb.R.layout.agentweb_error_page;
        int unusedLayout;
    }

    /**
     * Read by build, so setUrl must be called first.
     */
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


    public IEventHandler getRedirectHandler() {
        return null;
    }

    /**
     * Receives titles after the middleware has shortened them.
     */
    public static interface TitleListener {

        public void onTitleChanged(WebView view, String title);

    }
}
