/*
 * Contract for an image loader: set it up with a Context, bind it to a Fragment, and load a URL
 * into an ImageView, reporting back through LoadCallback.
 */
package com.peltenix.album.photopreview.d;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

public interface ImageLoader2 {
    void init(Context context);

    void bind(Fragment fragment);

    void load(Fragment fragment, String url, ImageView imageView, LoadCallback callback);

    void loadWithCallback(Fragment fragment, String url, ImageView imageView, LoadCallback callback);
}
