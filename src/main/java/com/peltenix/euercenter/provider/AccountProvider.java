/*
 * Implements IAccountProvider by passing user id, token, login state and clearing to the
 * LoginSession singleton, and login requests to the LoginCoordinator singleton. Each login request
 * registers a listener and then starts the login flow, and the listener removes itself once it
 * gets an outcome. The web variant also hands a logout to the main thread before starting login.
 * On success it passes the new token to a JavaScript function in the web view.
 */
package com.peltenix.euercenter.provider;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.peltenix.euercenter.login.LoginCoordinator;
import com.peltenix.euercenter.login.LoginSession;
import com.peltenix.util.ThreadUtils;
import com.vallarex.businessbase.provider.IAccountProvider;
import com.just.agentweb.AgentWeb;

@Keep
public class AccountProvider implements IAccountProvider {

    @Override
    public String getUserId() {
        return LoginSession.getInstance().getUserId();
    }

    @Override
    public String getToken() {
        return LoginSession.getInstance().getToken();
    }

    @Override
    public boolean isLogin() {
        return LoginSession.getInstance().isLoggedIn();
    }

    @Override
    public void clearToken() {
        LoginSession.getInstance().clear();
    }

    @Override
    public void requestLogin(Context context, LoginCallback callback) {
        // This listener removes itself on cancel, logout and success, so one request reports at
        // most once. A logout drops the listener without calling the callback.
        LoginCoordinator.LoginListener listener = new LoginCoordinator.LoginListener() {
            @Override
            public void onLoginCancelled() {
                if (callback != null) {
                    callback.onLoginFailed();
                }
                LoginCoordinator.getInstance().removeListener(this);
            }

            @Override
            public void onLoggedOut() {
                LoginCoordinator.getInstance().removeListener(this);
            }

            @Override
            public void onLoginSucceeded() {
                if (callback != null) {
                    callback.onLoginSuccess();
                }
                LoginCoordinator.getInstance().removeListener(this);
            }
        };

        // Because the listener is added first, an outcome reported while startLogin runs already
        // reaches it.
        LoginCoordinator.getInstance().addListener(listener);
        LoginCoordinator.getInstance().startLogin(context);

    }

    @Override
    public void requestLogin(Context context, AgentWeb agentWeb, String url) {
        // onLoggedOut does nothing here, so this listener stays registered until onLoginCancelled or
        // onLoginSucceeded fires.
        LoginCoordinator.LoginListener listener = new LoginCoordinator.LoginListener() {
            @Override
            public void onLoginCancelled() {
                if (context instanceof Activity) {
                    ((Activity) context).finish();
                }
                LoginCoordinator.getInstance().removeListener(this);
            }

            @Override
            public void onLoggedOut() {
            }

            @Override
            public void onLoginSucceeded() {
                // With an empty url no JavaScript is called, but the listener is still removed.
                if (!TextUtils.isEmpty(url)) {
                    String token = LoginSession.getInstance().getToken();
                    agentWeb.getJsAccessEntrace().quickCallJs(url, token);
                }
                LoginCoordinator.getInstance().removeListener(this);
            }
        };


        LoginCoordinator.getInstance().addListener(listener);
        // The logout is handed to the main thread instead of being run inline, while startLogin
        // below is called directly on the current thread.
        ThreadUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                LoginCoordinator.getInstance().logout();
            }
        });
        LoginCoordinator.getInstance().startLogin(context);
    }
}
