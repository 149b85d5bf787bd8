/*
 * Fills in the Android-side parts of HttpConfig: platform "android", an empty sign key, the
 * timestamp from DateUtils, and getClient returning the protected client field, which stays null
 * unless a subclass sets it.
 */
package com.peltenix.net;

import android.content.Context;

import com.peltenix.util.DateUtils;

import okhttp3.Interceptor;

public abstract class AndroidHttpConfig extends HttpConfig {
    protected Interceptor client;

    public AndroidHttpConfig(Context ctx){
        super(ctx);
    }

    @Override
    public String getPlatform() {
        return "android";
    }

    @Override
    public Interceptor getClient() {
        return client;
    }

    @Override
    public String getSignKey() {
        return "";
    }

    @Override
    public long getTimestamp() {
        return DateUtils.currentTimeMillis();
    }
}
