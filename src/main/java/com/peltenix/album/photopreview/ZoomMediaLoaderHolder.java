/*
 * Process-wide holder for one ImageLoader2. The static nested class creates the single instance on
 * first use. setLoader must run before any getLoader call, and the volatile field lets readers on
 * other threads see a loader set on one thread.
 */
package com.peltenix.album.photopreview;

import com.peltenix.album.photopreview.d.ImageLoader2;

public class ZoomMediaLoaderHolder {

    private volatile ImageLoader2 loader;

    private ZoomMediaLoaderHolder() {
    }

    public static ZoomMediaLoaderHolder getInstance() {
        return SingletonHolder.instance;
    }

    public ImageLoader2 getLoader() {
        if (loader == null) {
            throw new NullPointerException("ZoomMediaLoader loader  no init");
        }
        return loader;
    }

    public void setLoader(ImageLoader2 loader) {
        this.loader = loader;
    }

    private static class SingletonHolder {
        static ZoomMediaLoaderHolder instance = new ZoomMediaLoaderHolder();
    }
}
