/*
 * Keeps one process-wide copy of the remote config returned by ClientUrlApi.fetchUrlList and hands
 * it out. Every fetch is asynchronous through Retrofit enqueue, and whichever method first needs
 * the shared api service creates it. getConfig returns whatever is cached and starts a background
 * fetch when nothing is. loadConfig and refreshWithCallback deliver the config through
 * ConfigCallback once it is available.
 */
package com.vallarex.businessbase.config;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.vallarex.businessbase.net.ClientUrlApi;
import com.vallarex.businessbase.net.ConfigVO;

/**
 * 描述: 配置管理类
 */
public class ConfigManager {
    /**
     * Holds the last config that a fetch returned; a failed fetch leaves it as it was.
     */
    private ConfigVO config;
    /**
     * Created by the first fetch and reused for later ones.
     */
    private ClientUrlApi api;
    private static ConfigManager instance;
    /**
     * Guards only the creation of instance in getInstance.
     */
    private static final Object lock = new Object();



    /**
     * Fire-and-forget fetch: the result is stored when the request completes, not when this method
     * returns.
     */
    private void fetchConfig() {
        if (api == null) {
            api = RetrofitClient.createService(ClientUrlApi.class);
        }
        api.fetchUrlList()
                .enqueue(new RetrofitCallback<ConfigVO>() {
                    @Override
                    public void onResult(ConfigVO result, RetrofitException e) {
                        // Only a non-null result is stored, so a failed fetch keeps an earlier
                        // config.
                        if (result != null) {
                            config = result;
                        }
                    }
                });
    }

    /**
     * The callback runs only when the fetch yields a non-null config; on failure it is never
     * called.
     */
    private void fetchConfigWithCallback(final ConfigCallback callback) {
        if (api == null) {
            api = RetrofitClient.createService(ClientUrlApi.class);
        }
        api.fetchUrlList()
                .enqueue(new RetrofitCallback<ConfigVO>() {
                    @Override
                    public void onResult(ConfigVO result, RetrofitException e) {
                        config = result;
                        if (config != null && callback != null) {
                            callback.onConfigLoaded(result);
                        }
                    }
                });
    }


    /**
     * Double-checked lazy creation: once the instance exists, the outer check skips locking.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }


    /**
     * Returns null while nothing is cached, for example on the first call. The fetch it starts
     * completes later, so callers must call again or use loadConfig.
     */
    public ConfigVO getConfig() {
        if (config == null) {
            fetchConfig();
        }
        return config;
    }

    /**
     * A cached config is delivered synchronously. Otherwise, or whenever callback is null, a
     * network fetch is made even if a config is cached.
     */
    public void loadConfig(ConfigCallback callback) {
        if (config != null && callback != null) {
            callback.onConfigLoaded(config);
            return;
        }
        fetchConfigWithCallback(callback);
    }

    /**
     * Forces a fetch regardless of the cache, without notifying anyone.
     */
    public void refresh() {
        if (api == null) {
            api = RetrofitClient.createService(ClientUrlApi.class);
        }
        fetchConfig();
    }

    /**
     * Fetches even when a config is cached; the cached value is overwritten on success and kept on failure.
     */
    public void refreshWithCallback(final ConfigCallback callback) {
        if (api == null) {
            api = RetrofitClient.createService(ClientUrlApi.class);
        }
        api.fetchUrlList()
                .enqueue(new RetrofitCallback<ConfigVO>() {
                    @Override
                    public void onResult(ConfigVO result, RetrofitException e) {
                        if (result != null) {
                            config = result;
                            if (callback != null) {
                                callback.onConfigLoaded(config);
                            }
                        }
                    }
                });
    }

    public interface ConfigCallback {
        void onConfigLoaded(ConfigVO config);
    }
}
