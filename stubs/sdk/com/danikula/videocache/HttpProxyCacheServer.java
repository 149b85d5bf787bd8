/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache), which no
 * package registry serves. It caches nothing: getProxyUrl hands the original URL on, so players
 * stream straight from the source.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {

    public HttpProxyCacheServer(Context context) {
    }

    /**
     * The URL a player should open for the given source: here always the source itself.
     */
    public String getProxyUrl(String url) {
        return url;
    }

    /**
     * Would fetch the start of a video ahead of playback; with no cache there is nothing to fill.
     */
    public void preload(String url, int bytes) {
    }
}
