package com.peltenix.net.cache;

import com.peltenix.util.SpUtils;

/**
 * Offline answers of cacheable POST requests, keyed by URL and body text, read from the
 * "retrofit_post_cache" preferences.
 */
public class RequestSigner {
    private static final String TABLE = "retrofit_post_cache";
    private static final RequestSigner INSTANCE = new RequestSigner();

    public static RequestSigner getInstance() {
        return INSTANCE;
    }

    /**
     * The stored answer for the key, or null.
     */
    public String get(String key) {
        return SpUtils.getStringFrom(TABLE, key, null);
    }
}
