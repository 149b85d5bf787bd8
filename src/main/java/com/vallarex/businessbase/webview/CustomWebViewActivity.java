/*
 * Opens web pages but first offers the URL to route handlers. launch installs an
 * ItemRouteRegistry, and if an enabled route's name appears in the URL, that route handles it and
 * no web activity starts. Otherwise the URL travels in "key_url" to this activity. There getUrl
 * reads it, and createWebViewBuilder loads the same routes into a BusinessWebViewBuilder so
 * in-page navigation is routed too.
 */
package com.vallarex.businessbase.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.peltenix.util.StringUtils;
import com.peltenix.webview.AbsAgentWebActivity;
import com.peltenix.webview.BaseJsCallback;
import com.peltenix.webview.WebViewBuilder;
import com.vallarex.businessbase.R;
import com.vallarex.businessbase.webview.callback.WebViewCallbackManager;

import java.util.List;

public class CustomWebViewActivity extends AbsAgentWebActivity {

    public static void launch(Context context, String url) {
        // Registration must come before dispatchRoute, which reads the listeners straight back
        // from the manager.
        WebViewCallbackManager.getInstance().setCallbacks(new ItemRouteRegistry());
        if (CustomWebViewActivity.dispatchRoute(url, context)) {
            return;
        }
        Intent intent = new Intent(context, CustomWebViewActivity.class);
        intent.putExtra("key_url", url);
        context.startActivity(intent);
    }

    private static boolean dispatchRoute(String url, Context context) {
        List<BaseJsCallback> routes = WebViewCallbackManager.getInstance().getListeners();
        if (!StringUtils.isNotEmpty(routes)) {
            return false;
        }
        for (int i = 0; i < routes.size(); i++) {
            BaseJsCallback route = routes.get(i);
            if (!url.contains(route.getName()) || !route.isEnabled()) {
                continue;
            }
                route.onCallback(url, context);
                return true;
        }
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the closing transition uses these animations instead of the
        // defaults.
        overridePendingTransition(R.anim.web_out_animal, R.anim.web_in_animal);
    }

    @Override
    protected String getUrl() {
        return getIntent().getStringExtra("key_url");
    }

    @Override
    protected WebViewBuilder createWebViewBuilder() {
        BusinessWebViewBuilder builder = new BusinessWebViewBuilder();
        builder.loadRoutes();
        return builder;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
    }
}
