/*
 * Preloads an image into Glide's caches and reports success through a callback, without showing
 * the image. One shared instance is created lazily. The ImageView argument only scopes the Glide
 * request, because the result goes to a custom target instead of into the view.
 */
package com.peltenix.fire.splash.ad;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 广告图片预加载
 */
public class AdImageLoader {

    private static AdImageLoader instance;
    private static final Object lock = new Object();

    public static AdImageLoader getInstance() {
        // Double-checked creation under lock, so concurrent first callers build a single instance.
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AdImageLoader();
                }
            }
        }
        return instance;
    }
    /**
     * 加载图片资源
     *
     * @param imageUrl 图片资源 URL
     * @param imageView 用于发起加载的 ImageView
     * @param imageLoadListener 加载完成回调
     */
    public void load(String imageUrl, ImageView imageView, ImageLoadListener imageLoadListener) {
        // An empty or null URL starts no request, and the listener is never called.
        if (!TextUtils.isEmpty(imageUrl)) {
            RequestOptions options = new RequestOptions()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            RequestBuilder<Drawable> drawableRequestBuilder = Glide.with(imageView)
                    .load(imageUrl);
            drawableRequestBuilder.apply(options);
            // Only onResourceReady is overridden, so a failed load produces no callback at all.
            drawableRequestBuilder.into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                @Override
                public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> glideAnimation) {
                    if (imageLoadListener != null) {
                        imageLoadListener.onImageLoaded(drawable);
                    }
                }
            });
        }
        
    }
    
    /**
     * 图片加载监听
     */
    public interface ImageLoadListener {
        
        void onImageLoaded(Drawable drawable);
    }
}
