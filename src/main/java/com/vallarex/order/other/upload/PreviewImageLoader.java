/*
 * Adapts the app's image loader to the album library's preview loader interface: init clears the
 * image cache, bind releases memory for the fragment's context, and both load methods show the
 * full-size image at the URL.
 */
package com.vallarex.order.other.upload;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.peltenix.album.photopreview.d.ImageLoader2;
import com.peltenix.album.photopreview.d.LoadCallback;
import com.peltenix.imageloader.ImageLoader;

public class PreviewImageLoader implements ImageLoader2 {

    @Override
    public void init(Context context) {
        // A null context or fragment is ignored, so nothing is cleared or released.
        if(context != null) {
            ImageLoader.getInstance().clearCache(context);
        }
    }

    @Override
    public void bind(Fragment fragment) {
        if(fragment != null) {
            ImageLoader.getInstance().releaseMemory(fragment.getContext());
        }
    }

    @Override
    public void load(Fragment fragment, String url, ImageView imageView, LoadCallback loadCallback) {
        // Both load paths show the full-size image, then tell a given callback.
        loadWithCallback(fragment, url, imageView, loadCallback);
    }

    @Override
    public void loadWithCallback(Fragment fragment, String url, ImageView imageView, LoadCallback loadCallback) {
        ImageLoader.getInstance().loadFullSize(url, imageView);
        // The callback runs right after loadFullSize returns rather than from a load listener; a
        // null callback is skipped.
        if (loadCallback != null) {
            loadCallback.onComplete();
        }
    }
}
