package com.vallarex.playcache;

import java.io.File;

/**
 * 缓存监听器
 **/
public interface CacheListener {

    /**
     * @param cacheFile             File 位置缓存
     * @param url                   url 内容
     * @param percentsAvailable     缓存进度
     */
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
