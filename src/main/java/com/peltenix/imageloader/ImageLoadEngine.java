/*
 * Contract each image backend fulfils: load from a resource id, a file or a URL at thumbnail or
 * full width, into a callback, as a GIF or with bare options, and clear cached images.
 */
package com.peltenix.imageloader;

import android.content.Context;
import android.widget.ImageView;

import java.io.File;

public interface ImageLoadEngine {
    void loadResource(int resId, ImageView imageView);

    void clearCache(Context context);

    void loadFile(File file, ImageView imageView);
    /**
     * 以缩略图宽度加载。 适合列表显示。 不适合大图放大
     */
    void loadThumbnail(String url, ImageView imageView);

    void loadWithCallback(String url, ImageView imgv, ImageLoadCallback callback);

    /**
     * 以屏幕全尺寸进行加载。大图放大时能提升视觉效果。
     */
    void loadFullSize(String url, ImageView imageView);

    void loadBitmap(String url, ImageView imageView);
    /**
     * 默认加载
     */
    void loadDefault(String url, ImageView imageView);
}
