package com.vallarex.businessbase.net;

/**
 * The two results of a download call, as Retrofit reports them.
 */
public interface Callback<T> extends retrofit2.Callback<T> {
}
