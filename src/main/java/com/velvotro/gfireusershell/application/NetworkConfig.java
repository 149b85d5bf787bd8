/*
 * Supplies the HTTP settings that RetrofitClient reads: a URL-rewriting interceptor, two fixed
 * extra headers, an optional logging interceptor from the debug provider, the login token, and a
 * lazily created error handler. The error handler turns four session-related error codes into a
 * forced logout. It shows a toast and clears LoginSession, and when an activity is current it also
 * sets the loginSX flag and starts the login flow.
 */
package com.velvotro.gfireusershell.application;

import android.app.Activity;
import android.content.Context;

import com.peltenix.euercenter.login.LoginCoordinator;
import com.peltenix.euercenter.login.LoginSession;
import com.peltenix.net.AndroidHttpConfig;
import com.peltenix.net.ErrorHandler;
import com.peltenix.net.RetrofitException;
import com.peltenix.util.SpUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.config.AppDefaults;
import com.vallarex.businessbase.config.UrlRewriteInterceptor;
import com.vallarex.businessbase.provider.IDebugProvider;
import com.vallarex.businessbase.provider.ProviderManager;

import java.util.HashMap;

import okhttp3.Interceptor;

public class NetworkConfig extends AndroidHttpConfig {

    private long timeout;
    private LoginErrorHandler errorHandler;

    public NetworkConfig(Context context) {
        super(context);
    }

    @Override
    public Interceptor getClient() {
        // client is an inherited field; the UrlRewriteInterceptor is created on the first call
        // only, and it is set before super.getClient() runs so the parent sees it.
        if (null == client) {
            client = new UrlRewriteInterceptor();
        }
        return super.getClient();
    }

    @Override
    public HashMap<String, String> getExtraHeaders() {
        // Each call builds a new map, so a caller that changes it does not affect later calls.
        HashMap<String, String> headers = new HashMap<>();
        headers.put("app-type", "1");
        headers.put("x-city-code", AppDefaults.defaultValue);

        return headers;
    }

    @Override
    public Interceptor getNetworkClient() {
        // Without a registered debug provider this returns null, so no network-level logging
        // interceptor is added.
        IDebugProvider debugProvider = ProviderManager.getProvider(IDebugProvider.class);
        if (null == debugProvider) {
            return null;
        }
        return debugProvider.getHttpLoggingInterceptor();
    }

    @Override
    public synchronized ErrorHandler getErrorHandler() {
        if (errorHandler == null) {
            errorHandler = new LoginErrorHandler();
        }
        return errorHandler;
    }

    private static class LoginErrorHandler implements ErrorHandler {

        @Override
        public void onError(RetrofitException e) {
            // Errors without a code are ignored, because a switch on a null String would throw
            // NullPointerException.
            if (e == null || e.getCode() == null) {
                return;
            }
            // The four codes map to 0–3 and any other code leaves -1. For example, "NEED_LOGIN"
            // gives 3 and forces a logout, while "500" gives -1 and nothing happens.
            int type = -1;
            switch (e.getCode()) {
                case "401":
                    type = 0;
                    break;
                case "ACCOUNT_TOKEN_EXPIRE":
                    type = 1;
                    break;
                case "ACCESS_TOKEN_ERROR":
                    type = 2;
                    break;
                case "NEED_LOGIN":
                    type = 3;
                    break;
                default:
                    break;
            }
            // Any of these codes means the session is no longer valid: clear it and ask the user to log in again
            if (type == 0 || type == 1 || type == 2||type == 3) {
                ToastUtils.showCenterToast(BaseApplication.getApplicationInstance(), "您的账号在异地已登录，请重新登录");
                LoginSession.getInstance().clear();

                // With no current activity, the session is still cleared, but loginSX is not
                // written and no login screen is started.
                Activity activity = BaseApplication.getInstance().getCurrentActivity();
                if (null != activity) {
                    SpUtils.putBoolean("loginSX", true);
                    LoginCoordinator.getInstance().startLogin((Context) activity);
                }
            }
        }
    }

    @Override
    public long getTimestamp() {
        // Each call stores the parent's timestamp in timeout and then returns it unchanged.
        timeout = super.getTimestamp();
        return timeout;
    }

    @Override
    public String getToken() {
        // The token is read from LoginSession on every call, so after the error handler clears the
        // session this returns the cleared session's value.
        return LoginSession.getInstance().getToken();
    }
}
