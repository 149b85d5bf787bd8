/*
 * Stand-in for the AgentWeb library (com.just.agentweb), which no package registry serves: the
 * members the app calls, handing the work on to android.webkit.WebView.
 */
package com.just.agentweb;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

/**
 * A WebView placed in a parent view, with its settings, clients, JS objects and lifecycle.
 */
public class AgentWeb {
    private final WebView webView;

    private AgentWeb(WebView webView) {
        this.webView = webView;
    }

    public static AgentBuilder with(Activity activity) {
        return new AgentBuilder(activity);
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return new JsInterfaceHolder(webView);
    }

    public WebCreator getWebCreator() {
        return new WebCreator(webView);
    }

    public IAgentWebSettings getAgentWebSettings() {
        return new AbsAgentWebSettings(webView);
    }

    public JsAccessEntrace getJsAccessEntrace() {
        return new JsAccessEntrace(webView);
    }

    public WebLifeCycle getWebLifeCycle() {
        return new WebLifeCycle(webView);
    }

    /**
     * Back goes back in the page history first; true when the key was used that way.
     */
    public boolean handleKeyEvent(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    public enum SecurityType {
        DEFAULT_CHECK, STRICT_CHECK
    }

    public static class AgentBuilder {
        private final Activity activity;

        AgentBuilder(Activity activity) {
            this.activity = activity;
        }

        public IndicatorBuilder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            return new IndicatorBuilder(new CommonBuilder(activity, parent, params));
        }
    }

    public static class IndicatorBuilder {
        private final CommonBuilder builder;

        IndicatorBuilder(CommonBuilder builder) {
            this.builder = builder;
        }

        /**
         * The progress indicator's colour and height; this stand-in draws no indicator.
         */
        public CommonBuilder useDefaultIndicator(int color, int height) {
            return builder;
        }

        public CommonBuilder useDefaultIndicator(int color) {
            return useDefaultIndicator(color, 3);
        }
    }

    public static class CommonBuilder {
        final Activity activity;
        final ViewGroup parent;
        final ViewGroup.LayoutParams params;
        android.webkit.WebChromeClient chromeClient;
        android.webkit.WebViewClient webViewClient;
        MiddlewareWebChromeBase chromeMiddleware;
        MiddlewareWebClientBase clientMiddleware;
        WebView webView;
        IAgentWebSettings settings;
        int errorLayout;
        SecurityType securityType = SecurityType.DEFAULT_CHECK;
        boolean interceptUnknownUrl;
        DefaultWebClient.OpenOtherPageWays openOtherPageWays;

        CommonBuilder(Activity activity, ViewGroup parent, ViewGroup.LayoutParams params) {
            this.activity = activity;
            this.parent = parent;
            this.params = params;
        }

        public CommonBuilder setWebChromeClient(android.webkit.WebChromeClient client) {
            this.chromeClient = client;
            return this;
        }

        public CommonBuilder setWebViewClient(android.webkit.WebViewClient client) {
            this.webViewClient = client;
            return this;
        }

        /**
         * A WebView of the caller's; null lets the builder create one.
         */
        public CommonBuilder setWebView(WebView view) {
            this.webView = view;
            return this;
        }

        /**
         * The interceptor is dropped in this stub. AgentWeb asks it before granting a permission
         * that a page requests.
         */
        public CommonBuilder setPermissionInterceptor(PermissionInterceptor interceptor) {
            return this;
        }

        /**
         * The layout is ignored here, so the WebView is added to the parent bare. AgentWeb places
         * the WebView inside the given layout.
         */
        public CommonBuilder setWebLayout(IWebLayout layout) {
            return this;
        }

        /**
         * The handler is ignored in this stub. AgentWeb hands key events to it.
         */
        public CommonBuilder setEventHandler(IEventHandler handler) {
            return this;
        }

        /** Links to other apps are handled here, as the open way says, and not loaded as pages. */
        public CommonBuilder interceptUnknownUrl() {
            this.interceptUnknownUrl = true;
            return this;
        }

        public CommonBuilder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.openOtherPageWays = ways;
            return this;
        }

        public CommonBuilder useMiddlewareWebChrome(MiddlewareWebChromeBase middleware) {
            this.chromeMiddleware = middleware;
            return this;
        }

        public CommonBuilder useMiddlewareWebClient(MiddlewareWebClientBase middleware) {
            this.clientMiddleware = middleware;
            return this;
        }

        public CommonBuilder setAgentWebWebSettings(IAgentWebSettings settings) {
            this.settings = settings;
            return this;
        }

        /**
         * The layout shown in place of the page when the main frame fails to load.
         */
        public CommonBuilder setMainFrameErrorView(int layout, int clickViewId) {
            // clickViewId is ignored here, so nothing on the error layout reloads the page. In
            // AgentWeb a tap on that view reloads.
            this.errorLayout = layout;
            return this;
        }

        /**
         * The type is stored but never read in this stub. AgentWeb uses it to check the JS objects
         * that are added.
         */
        public CommonBuilder setSecurityType(SecurityType type) {
            this.securityType = type;
            return this;
        }

        public PreAgentWeb createAgentWeb() {
            return new PreAgentWeb(this);
        }
    }

    /**
     * The WebView set up and placed, before its first page.
     */
    public static class PreAgentWeb {
        private final CommonBuilder builder;
        private WebView webView;

        PreAgentWeb(CommonBuilder builder) {
            this.builder = builder;
        }

        public PreAgentWeb ready() {
            if (webView != null) {
                return this;
            }
            webView = builder.webView != null ? builder.webView : new WebView(builder.activity);
            if (builder.parent != null) {
                builder.parent.addView(webView, builder.params);
            }
            if (builder.settings instanceof AbsAgentWebSettings) {
                ((AbsAgentWebSettings) builder.settings).toSetting(webView);
            }
            android.webkit.WebChromeClient chrome = builder.chromeClient;
            if (builder.chromeMiddleware != null) {
                builder.chromeMiddleware.setDelegate(chrome);
                chrome = builder.chromeMiddleware;
            }
            if (chrome != null) {
                webView.setWebChromeClient(chrome);
            }
            android.webkit.WebViewClient client = new ErrorPageClient(builder, builder.webViewClient);
            if (builder.interceptUnknownUrl) {
                client = new DefaultWebClient(builder.activity, builder.openOtherPageWays, client);
            }
            if (builder.clientMiddleware != null) {
                builder.clientMiddleware.setDelegate(client);
                client = builder.clientMiddleware;
            }
            webView.setWebViewClient(client);
            return this;
        }

        /**
         * Loads the page (none when url is null) and hands out the ready AgentWeb.
         */
        public AgentWeb go(String url) {
            ready();
            if (url != null) {
                webView.loadUrl(url);
            }
            return new AgentWeb(webView);
        }
    }

    /**
     * Shows the error layout over the page when the main frame fails, then hands on.
     */
    private static class ErrorPageClient extends MiddlewareWebClientBase {
        private final CommonBuilder builder;

        ErrorPageClient(CommonBuilder builder, android.webkit.WebViewClient delegate) {
            this.builder = builder;
            setDelegate(delegate);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            if (request.isForMainFrame() && builder.errorLayout != 0 && builder.parent != null) {
                View errorView = LayoutInflater.from(view.getContext()).inflate(builder.errorLayout, builder.parent, false);
                builder.parent.addView(errorView);
            }
            super.onReceivedError(view, request, error);
        }
    }

    public static class JsInterfaceHolder {
        private final WebView webView;

        JsInterfaceHolder(WebView webView) {
            this.webView = webView;
        }

        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    /**
     * Calls a function of the page's JavaScript with string arguments.
     */
    public static class JsAccessEntrace {
        private final WebView webView;

        JsAccessEntrace(WebView webView) {
            this.webView = webView;
        }

        public void quickCallJs(String method, String... params) {
            StringBuilder js = new StringBuilder(method).append('(');
            for (int i = 0; params != null && i < params.length; i++) {
                if (i > 0) {
                    js.append(',');
                }
                js.append(params[i] == null ? "null" : "'" + params[i].replace("\\", "\\\\").replace("'", "\\'") + "'");
            }
            webView.evaluateJavascript(js.append(')').toString(), null);
        }
    }

    public static class WebCreator {
        private final WebView webView;

        WebCreator(WebView webView) {
            this.webView = webView;
        }

        public WebView getWebView() {
            return webView;
        }
    }

    public static class WebLifeCycle {
        private final WebView webView;

        WebLifeCycle(WebView webView) {
            this.webView = webView;
        }

        public void onResume() {
            webView.onResume();
        }

        public void onPause() {
            webView.onPause();
        }

        public void onDestroy() {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }
}
