/*
 * Loads images into views through Glide for ImageLoadEngine. URL loads share the option set from
 * buildOptions, and OSS image URLs first gain a resize-to-width parameter using the half or full
 * screen width kept by ImageLoader. Thumbnail, full-size and callback loads install these options
 * as the RequestManager's defaults, which Glide then applies to later loads through that manager.
 */
package com.peltenix.imageloader;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.Downsampler;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;
import java.util.Locale;

public class GlideImageLoader implements ImageLoadEngine {
    public static RequestOptions defaultOptions() {
        int placeHolder = R.drawable.commerce_mall_place_holder;
        return buildOptions(placeHolder, placeHolder);
    }

    /**
     * The same drawable serves as error image (load failed) and fallback (model was null); the
     * timeout is 30 * 1000 = 30000 ms.
     */
    public static RequestOptions buildOptions(int placeHolder, int defaultDrawable){
        return new RequestOptions()
                .timeout(30 * 1000)
                .set(Downsampler.DECODE_FORMAT, DecodeFormat.PREFER_RGB_565)
                .set(GifOptions.DECODE_FORMAT, DecodeFormat.PREFER_ARGB_8888)
                .placeholder(placeHolder)
                .error(defaultDrawable)
                .fallback(defaultDrawable)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .dontAnimate();
    }


    /**
     * A local path under /storage/emulated that exists is keyed by its last-modified time, so
     * rewriting the file at the same path makes Glide load it again instead of returning the
     * cached copy; any exception while checking falls back to plain defaults.
     */
    private static RequestOptions optionsForUrl(String url) {
        if (url != null && !url.contains("http") && url.contains("/storage/emulated")) {
            try {
                File file = new File(url);
                if (file.exists()) {
                    return defaultOptions().signature(new ObjectKey(file.lastModified()));
                }
            } catch (Exception e) {
            }
        }
        return defaultOptions();
    }

    /**
     * Adds the OSS resize parameter to an oss-cn URL unless it already has one: with width 540, a
     * URL ending in img.jpg becomes img.jpg?x-oss-process=image/resize,w_540,limit_0, and
     * img.jpg?v=1 becomes img.jpg?v=1&x-oss-process=image/resize,w_540,limit_0.
     */
    private static String appendOssResize(String url, int width) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.contains("oss-cn") && !url.contains("oss-process") && !url.contains("image/resize,w_")) {
            final String delims = "\\?";
            String[] tokens = url.split(delims);
            String connector = "";
            if (tokens.length == 1) {
                connector = "?";
            } else {
                connector = "&";
            }
            url = String.format(Locale.CHINA, "%sx-oss-process=image/resize,w_%d,limit_0", url + connector, width);
        }
        return url;
    }

    public static RequestOptions emptyOptions(){
        return buildOptions(0, 0);
    }



    @Override
    public void loadResource(int resId, ImageView imageView) {
        RequestManager glide = Glide.with(imageView);
        // Disk caching is turned off, so a resource image is decoded from the app's resources
        // again whenever the memory cache misses.
        glide.load(resId)
                .apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.NONE))
                .into(imageView);
    }


    @Override
    public void clearCache(Context context) {
        // Clears only Glide's memory cache, not its disk cache; Glide requires this call on the
        // main thread.
        Glide.get(context)
                .clearMemory();
    }

    @Override
    public void loadFile(File file, ImageView imgv) {
        Glide.with(imgv)
                .load(file)
                .into(imgv);
    }

    @Override
    public void loadThumbnail(String urlString, ImageView imgv) {
        String url = appendOssResize(urlString, ImageLoader.getHalfWidth());
        RequestManager glide = Glide.with(imgv);
        glide.applyDefaultRequestOptions(optionsForUrl(url));
        glide.load(url)
                .into(imgv);
    }

    @Override
    public void loadWithCallback(String url, ImageView imgv, final ImageLoadCallback callback) {
        url = appendOssResize(url, ImageLoader.getHalfWidth());
        RequestManager glide = Glide.with(imgv);
        glide.applyDefaultRequestOptions(defaultOptions());
        glide.load(url)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
                        if (callback != null) {
                            callback.onDrawableReady(drawable);
                        }
                    }
                });
    }

    @Override
    public void loadFullSize(String url, ImageView imgv) {
        url = appendOssResize(url, ImageLoader.getFullWidth());
        RequestManager glide = Glide.with(imgv);
        glide.applyDefaultRequestOptions(optionsForUrl(url));
        glide.load(url)
                .into(imgv);
    }

    @Override
    public void loadBitmap(String url, ImageView imgv) {
        // Decodes the URL as an animated GIF.
        RequestBuilder<GifDrawable> builder = Glide.with(imgv).asGif();
        builder.load(url);
        builder.into(imgv);
    }

    @Override
    public void loadDefault(String url, ImageView img) {
        RequestManager glide = Glide.with(img);
        glide.load(url).apply(emptyOptions()).into(img);
    }
}
