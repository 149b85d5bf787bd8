/*
 * Process-wide singleton that starts the login activity and passes login outcomes on to registered
 * listeners. Listeners are kept in a plain list, and each notify method walks it by index,
 * skipping null entries; a listener added twice is called twice. logout clears the stored session
 * before telling listeners, and a successful login also triggers a config refresh.
 */
package com.peltenix.euercenter.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltenix.util.Logger;
import com.vallarex.businessbase.config.ConfigManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 登录协调器，用于处理登录相关的回调。
 */
public class LoginCoordinator {
    private static LoginCoordinator INSTANCE = new LoginCoordinator();
    private List<LoginListener> listeners = new ArrayList<>();

    private LoginCoordinator() {
    }

    public static LoginCoordinator getInstance() {
        return INSTANCE;
    }

    private void notifyLoggedOut() {
        if (listeners.isEmpty()) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            LoginListener listener = listeners.get(i);
            if (listener != null) {
                listener.onLoggedOut();
            }
        }
    }

    void notifyLoginCancelled() {
        if (listeners.isEmpty()) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            LoginListener listener = listeners.get(i);
            if (listener != null) {
                listener.onLoginCancelled();
            }
        }
    }

    /**
     * Launches the activity for a result with request code 100, so the calling activity's
     * onActivityResult receives that code.
     */
    public void startLoginForResult(Activity activity) {
        Intent intent = new Intent(activity, ELoginActivity.class);
        activity.startActivityForResult(intent, 100);
    }

    public void startLogin(Context context) {
        context.startActivity(new Intent(context, ELoginActivity.class));
    }

    public void addListener(LoginListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Tells every listener that the login succeeded, then refreshes the config with no callback,
     * even after the listeners have run.
     */
    void notifyLoginSucceeded() {
        // With no listener registered this returns before the refresh, so the config is refreshed
        // only when at least one listener exists.
        if (listeners.isEmpty()) {
            return;
        }
        for (int i = 0; i < listeners.size(); i++) {
            LoginListener listener = listeners.get(i);
            if (listener != null) {
                listener.onLoginSucceeded();
            }
        }
        ConfigManager.getInstance().refreshWithCallback(null);
    }

    /**
     * ArrayList.remove drops only the first matching entry, and an absent listener leaves the list
     * unchanged.
     */
    public void removeListener(LoginListener listener) {
        try {
            this.listeners.remove(listener);
        } catch (Exception e) {
            Logger.logError(e.getMessage());
        }
    }

    /**
     * Writes empty strings rather than null, so LoginSession.isLoggedIn reports false and the
     * getters do not reload old values from preferences.
     */
    public void logout() {
        LoginSession.getInstance().setToken("");
        LoginSession.getInstance().setUserId("");
        notifyLoggedOut();
    }

    public interface LoginListener {
        void onLoginCancelled();

        void onLoggedOut();

        void onLoginSucceeded();
    }
}
