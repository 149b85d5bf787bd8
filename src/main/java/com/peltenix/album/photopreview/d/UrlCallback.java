/*
 * A one-method callback that receives a single URL string.
 */
package com.peltenix.album.photopreview.d;

public interface UrlCallback {
    void onUrl(String url);
}
