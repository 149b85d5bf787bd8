/*
 * Process-wide holder of the login token, the user id and an alias kept in memory only. The token
 * and user id are written through to the table_user preferences on every set. They are read back
 * lazily the first time a getter finds the field null. Setting a token drops the alias.
 */
package com.peltenix.euercenter.login;

import android.text.TextUtils;

import com.peltenix.util.SpUtils;

public class LoginSession {
    private static LoginSession instance = new LoginSession();
    private String token;
    private String userId;
    /** The signed-in user's alias once a screen has fetched it; a new token forgets it. */
    private String alias;

    private LoginSession() {
    }

    public static LoginSession getInstance() {
        return instance;
    }

    /**
     * Uses empty strings rather than null, so later getters return empty without reading
     * preferences and isLoggedIn reports false.
     */
    public void clear() {
        setToken("");
        setUserId("");
    }

    void setToken(String t) {
        this.token = t;
        this.alias = null;
        SpUtils.putStringTo("table_user", "token", token);
    }

    public String getToken() {
        if (this.token == null) {
            this.token = SpUtils.getStringFrom("table_user", "token", "");
        }
        return this.token;
    }

    void setUserId(String uid) {
        this.userId = uid;
        SpUtils.putStringTo("table_user", "user_id", userId);
    }

    public String getUserId() {
        if (userId == null) {
            userId = SpUtils.getStringFrom("table_user", "user_id", "");
        }
        return userId;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isLoggedIn() {
        String token = getToken();
        return !TextUtils.isEmpty(token);
    }
}
