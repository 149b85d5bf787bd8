/*
 * A one-method callback fired when a load has finished.
 */
package com.peltenix.album.photopreview.d;

public interface LoadCallback {
    void onComplete();
}
