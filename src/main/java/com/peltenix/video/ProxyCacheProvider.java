/*
 * Hands out one shared HttpProxyCacheServer, built on the first getProxyCache call from the
 * Application stored by setApplication and reused after that. setApplication must run before that
 * first call, or createProxyCache throws IllegalStateException.
 */
package com.peltenix.video;

import android.app.Application;

import com.danikula.videocache.HttpProxyCacheServer;

public class ProxyCacheProvider {

    public static Application application;
    private static HttpProxyCacheServer proxyCache;
    private static ProxyCacheProvider instance;
    private static final Object lock = new Object();

    private ProxyCacheProvider() {
    }

    /**
     * Double-checked locking guards only the provider instance. The server field below is checked
     * and filled without the lock.
     */
    private static ProxyCacheProvider getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ProxyCacheProvider();
                }
            }
        }
        return instance;
    }


    public static void setApplication(Application application) {
        ProxyCacheProvider.application = application;
    }

    public static HttpProxyCacheServer getProxyCache() {
        ProxyCacheProvider provider = getInstance();
        // The server is built on first access; later calls return the same stored object.
        if (proxyCache == null) {
            proxyCache = provider.createProxyCache();
        }
        return proxyCache;
    }

    private HttpProxyCacheServer createProxyCache() {
        if (application == null) {
            throw new IllegalStateException("you must init first");
        }
        return new HttpProxyCacheServer(application);
    }
}
