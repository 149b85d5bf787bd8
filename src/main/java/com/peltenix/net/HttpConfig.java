/*
 * Abstract settings the networking layer reads: platform id, error handler, extra headers, sign
 * key, timestamp and token, plus two optional interceptors that RetrofitClient adds before
 * (getNetworkClient) and after (getClient) the header interceptor. The constructor ignores its
 * context.
 */
package com.peltenix.net;

import android.content.Context;

import java.util.HashMap;

import okhttp3.Interceptor;

public abstract class HttpConfig {
    public HttpConfig(Context ctx) {

    }

    /**
     * 返回该应用的平台信息
     */
    public abstract String getPlatform();

    /**
     * 如果业务需要设置额外的拦截器，可在此返回。
     * 否则返回null
     */
    public abstract Interceptor getClient();

    /**
     * 请求出错时的回调
     */
    public abstract ErrorHandler getErrorHandler();

    /**
     * 返回http请求中的额外的头部
     */
    public abstract HashMap<String, String> getExtraHeaders();

    public abstract String getSignKey();

    public abstract Interceptor getNetworkClient();

    public abstract long getTimestamp();

    public abstract String getToken();

}
