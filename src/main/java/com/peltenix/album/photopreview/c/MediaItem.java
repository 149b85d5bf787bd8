/*
 * A Parcelable media entry exposing an image URL, a video URL and a Rect of bounds.
 */
package com.peltenix.album.photopreview.c;

import android.graphics.Rect;
import android.os.Parcelable;

public interface MediaItem extends Parcelable {
    String getUrl();

    String getVideoUrl();

    Rect getBounds();
}
