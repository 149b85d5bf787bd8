/*
 * Exposes native features to page JavaScript through @JavascriptInterface methods. Most of them
 * look up a service from ProviderManager and return "" or do nothing when no provider is
 * registered. That way the page gets a usable value whether or not a module is present. JavaScript
 * bridge calls arrive off the UI thread, so userCertificated and showShareAction post their work
 * to the main thread before touching activities or dialogs. context and agentWeb come from
 * BaseJsInterface through the constructor.
 */
package com.vallarex.businessbase.webbridge;

import android.app.Activity;
import android.content.Context;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.peltenix.util.DeviceUtils;
import com.peltenix.util.Logger;
import com.peltenix.util.ThreadUtils;
import com.peltenix.webview.BaseJsInterface;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.provider.IAccountProvider;
import com.vallarex.businessbase.provider.IHomeProvider;
import com.vallarex.businessbase.provider.IOrderDetailProvider;
import com.vallarex.businessbase.provider.IShareProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.businessbase.util.FlutterRouter;
import com.just.agentweb.AgentWeb;

import java.util.HashMap;

@Keep
public class SrightJsInterface extends BaseJsInterface {

    static final String TAG = "SrightJsInterface";

    public SrightJsInterface(AgentWeb webView, Context context) {
        super(webView, context);
    }

    @JavascriptInterface
    public String getApplicationId() {
        // A fixed identifier is returned; it is not read from the running package.
        return "com.vallarex.user";
    }


    @JavascriptInterface
    public String getToken() {
        IAccountProvider accountProvider = ProviderManager.getProvider(IAccountProvider.class);
        if (accountProvider != null) {
            return accountProvider.getToken();
        }
        // An empty string, not null, reaches JavaScript when no account provider is registered.
        return "";
    }

    @JavascriptInterface
    public void requestLogin(String jsCallback) {
        Logger.log(TAG, "requestLogin:jsCallback="+(jsCallback != null ? jsCallback : "null"));
        IAccountProvider accountProvider = ProviderManager.getProvider(IAccountProvider.class);
        if (accountProvider != null) {
            // The callback name and the AgentWeb instance go to the provider, which decides how
            // and when the login result reaches the page.
            accountProvider.requestLogin(context, agentWeb, jsCallback);
        }
    }


    @JavascriptInterface
    public String getUserId() {
        IAccountProvider accountProvider = ProviderManager.getProvider(IAccountProvider.class);
        if (accountProvider != null) {
            return accountProvider.getUserId();
        }
        return "";
    }

    @JavascriptInterface
    public String getOrderDetail() {
        IOrderDetailProvider orderDetailProvider = ProviderManager.getProvider(IOrderDetailProvider.class);
        if (orderDetailProvider != null) {
            return orderDetailProvider.getOrderDetail();
        }
        return "";
    }

    @JavascriptInterface
    public void openProductDetail(String productId) {
        HashMap<String, Object> arguments = new HashMap<>();
        // Same argument shape ProductDetailRoute uses for the Flutter "item/detail" page: the
        // product id sits under the key "data".
        arguments.put("data", productId);
        FlutterRouter.openPageWithParams(context, "item/detail", arguments);
    }

    @JavascriptInterface
    public void OrderInvoiceBack(String invoiceJson) {
        Logger.log("invoiceJson" + invoiceJson);
        IOrderDetailProvider orderDetailProvider = ProviderManager.getProvider(IOrderDetailProvider.class);
        if (orderDetailProvider != null) {
            orderDetailProvider.chooseInvoiceResult(context, invoiceJson);
        }
    }


    @JavascriptInterface
    public void showConsoleMsgError(String msg) {
        Logger.e("WebViewConsole", msg);
    }

    @JavascriptInterface
    public String getVersion() {
        // Reads the version from the application-wide instance rather than from context, so it
        // does not depend on what hosts the bridge.
        return DeviceUtils.getAppInfo(BaseApplication.getInstance()).version;
    }


    @JavascriptInterface
    public void userCertificated() {
        // Does nothing unless the bridge is hosted by an activity, because the posted task casts
        // context in order to finish it.
        if (context instanceof Activity) {
            ThreadUtils.postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    IHomeProvider homeProvider = ProviderManager.getProvider(IHomeProvider.class);
                    if (homeProvider != null) {
                        // Home is launched before this activity finishes, so the new screen is
                        // started from a still-live context.
                        homeProvider.lunchHome(context, true, 3, false);
                    }
                    ((Activity) context).finish();
                }
            });
        }
    }

    @JavascriptInterface
    public void showShareAction(String title, String content, String link, String icon) {
        // The share dialog needs the main thread; the provider lookup also happens there, when the
        // task runs.
        ThreadUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                IShareProvider shareProvider = ProviderManager.getProvider(IShareProvider.class);
                if (shareProvider != null) {
                    shareProvider.showShareDialog(context, title, content, link, icon);
                }
            }
        });
    }

    @JavascriptInterface
    public void goBack() {
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }

    @JavascriptInterface
    public void goNativeHome() {
        IHomeProvider homeProvider = ProviderManager.getProvider(IHomeProvider.class);
        // Uses the current top activity rather than this bridge's context, and does nothing if
        // either it or the home provider is missing.
        Activity act = BaseApplication.getInstance().getTopActivity();
        if (homeProvider != null && act != null) {
            homeProvider.lunchHome(act, false, 0);
        }
    }
}
