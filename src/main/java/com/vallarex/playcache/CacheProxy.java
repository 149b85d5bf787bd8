/*
 * Serves proxy requests for one url through a single shared HttpProxyCache, which reads from an
 * HttpUrlSource and writes to a FileCache for that url. Each processRequest raises a client count
 * and creates the proxy if none exists, then lowers the count when it finishes. The last client to
 * finish shuts the proxy down, so the next request builds a new one. Cache progress from the proxy
 * passes through a handler on the main looper to every listener in the shared list.
 */
package com.vallarex.playcache;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallarex.playcache.file.FileCache;

import java.io.File;
import java.io.IOException;
import java.net.Socket;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

final class CacheProxy {

    private final String url;
    private final ProxyCacheConfig config;
    private final CacheListener listener;

    /**
     * Volatile, so a proxy written under the lock is visible to processRequest, which reads it
     * outside the lock.
     */
    private volatile HttpProxyCache proxy;
    private final AtomicInteger clientCount = new AtomicInteger(0);
    /**
     * Copy-on-write, so the main thread can iterate the list while other threads change it.
     */
    private final List<CacheListener> listeners = new CopyOnWriteArrayList<>();

    public CacheProxy(String url, ProxyCacheConfig config) {
        Preconditions.checkNotNull(url);
        this.url = url;
        Preconditions.checkNotNull(config);
        this.config = config;
        this.listener = new MainThreadCacheListener(url, listeners);
    }

    private synchronized void release() {
        // The proxy shuts down only when the count reaches zero. With two clients the count is 2;
        // the first release leaves 1 and keeps the proxy, and the second reaches 0 and shuts it
        // down.
        if (clientCount.decrementAndGet() <= 0) {
            proxy.shutdown();
            proxy = null;
        }
    }

    private HttpProxyCache createProxy() throws ProxyCacheException {
        HttpUrlSource source = new HttpUrlSource(url, config.sourceInfoStorage, config.headerInjector);
        FileCache cache = new FileCache(config.getFileForUrl(url), config.diskUsage);
        HttpProxyCache newProxy = new HttpProxyCache(source, cache);
        // Each new proxy reports progress to the single main-thread listener created in the
        // constructor.
        newProxy.registerCacheListener(listener);
        return newProxy;
    }

    /**
     * The proxy is created lazily and reused by all clients of this url while any remain. The
     * client is counted under the same lock, so a finishing client can't shut the proxy down in
     * between.
     */
    private synchronized void ensureProxy() throws ProxyCacheException {
        proxy = proxy == null ? createProxy() : proxy;
        clientCount.incrementAndGet();
    }

    public int getClientCount() {
        return clientCount.get();
    }

    public void processRequest(GetRequest request, Socket socket) throws ProxyCacheException, IOException {
        ensureProxy();
        // The count raised in ensureProxy is always dropped in finally, even when processing
        // throws.
        try {
            proxy.processRequest(request, socket);
        } finally {
            release();
        }
    }

    /**
     * 将缓存进度切换到主线程分发给监听器
     */
    private static final class MainThreadCacheListener extends Handler implements CacheListener {

        private final String url;
        private final List<CacheListener> listeners;

        public MainThreadCacheListener(String url, List<CacheListener> listeners) {
            super(Looper.getMainLooper());
            this.url = url;
            this.listeners = listeners;
        }

        @Override
        public void onCacheAvailable(File cacheFile, String url, int percentsAvailable) {
            // Only the percentage and the file travel in the message; the url reported to
            // listeners is the constructor's url, not this callback's url argument.
            Message message = obtainMessage();
            message.arg1 = percentsAvailable;
            message.obj = cacheFile;
            sendMessage(message);
        }

        @Override
        public void handleMessage(Message msg) {
            for (CacheListener cacheListener : listeners) {
                cacheListener.onCacheAvailable(((File) msg.obj), url, msg.arg1);
            }
        }
    }
}
