/*
 * Receives the drawable when a callback-style image load succeeds.
 */
package com.peltenix.imageloader;

import android.graphics.drawable.Drawable;

public interface ImageLoadCallback {
    void onDrawableReady(Drawable drawable);
}
