package com.peltenix.fire.splash.ad;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.f;
import com.bumptech.glide.l.e;
import com.bumptech.glide.load.engine.i;

/**
 * 广告图片预加载
 */
public class AdImageLoader {

    /**
     * Created lazily, once, under lock.
     */
    private static AdImageLoader instance;
    private static final Object lock = new Object();

    public static AdImageLoader getInstance() {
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
        // An empty URL starts nothing, and the listener is never called.
        if (!TextUtils.isEmpty(imageUrl)) {
            e options = new e()
                    .a(i.a);
            f<Drawable> drawableRequestBuilder = com.bumptech.glide.c.a(imageView)
                    .a(imageUrl);
            drawableRequestBuilder.a(options);
            // The view only anchors the request. The drawable is handed to the listener, which may
            // be null.
            drawableRequestBuilder.a(new com.bumptech.glide.l.i.f<Drawable>() {
                @Override
                public void a(Drawable drawable, com.bumptech.glide.l.j.b_2<? super Drawable> glideAnimation) {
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
