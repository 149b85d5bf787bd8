/*
 * A process-wide facade that forwards image loads to one engine, chosen in the constructor as the
 * Glide-based loader. init must run with the Application before loading so the screen widths used
 * for OSS resizing are set; until then both stay 0. The facade drops empty URLs for thumbnail,
 * callback and GIF loads, logs URLs in debug builds, and routes strings that are not web or file
 * URLs to loadFile.
 */
package com.peltenix.imageloader;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Keep;

import com.peltenix.util.DebugFlags;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.Logger;

import java.io.File;

public class ImageLoader implements ImageLoadEngine {
    @Keep
    static final String TAG = ImageLoader.class.getSimpleName();
    private static int fullWidth;
    private static int halfWidth;
    /**
     * Created lazily with double-checked locking on lock; volatile makes the fully constructed
     * instance visible to other threads.
     */
    private static volatile ImageLoader instance = null;
    private ImageLoadEngine delegate;

    private ImageLoader() {
        selectEngine(GlideEngine);
    }


    public static ImageLoader getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ImageLoader();
                }
            }
        }
        return instance;
    }

    /**
     * Stores the screen width and half of it: a 1080-pixel-wide screen gives 1080 and 540.
     */
    public static void init(Application application) {
        fullWidth = DisplayUtil.getScreenWidth(application);
        halfWidth = fullWidth / 2;
        int quatorWidth = fullWidth / 3;
    }

    public static int getFullWidth() {
        return fullWidth;
    }

    private static final Object lock = new Object();

    public static int getHalfWidth() {
        return halfWidth;
    }

    public static final int GlideEngine = 1;

    /**
     * Only GlideEngine is recognised; any other value leaves the current delegate in place.
     */
    public void selectEngine(int engine) {
        switch (engine) {
            case GlideEngine: {
                delegate = new GlideImageLoader();
            }
        }
    }

    public void releaseMemory(Context context) {
    }


    @Override
    public void loadResource(int resId, ImageView imageView) {
        delegate.loadResource(resId, imageView);
    }

    @Override
    public void clearCache(Context context) {
        delegate.clearCache(context);
    }

    @Override
    public void loadFile(File file, ImageView imageView) {
        delegate.loadFile(file, imageView);
    }

    /**
     * 以缩略图宽度加载。 适合列表显示。 不适合大图放大
     */
    @Override
    public void loadThumbnail(String url, ImageView imageView) {
        // An empty URL returns without touching the view, so it keeps whatever image it showed
        // before.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (DebugFlags.isDebug()) {
            Logger.log(TAG, url);
        }
        // A path such as /storage/emulated/0/a.jpg matches none of the prefixes and is loaded as a
        // file; a file: URL stays with the delegate.
        if (url.startsWith("http") || url.startsWith("https") || url.startsWith("file")) {
            delegate.loadThumbnail(url, imageView);
        } else {
            loadFile(new File(url), imageView);
        }
    }

    @Override
    public void loadWithCallback(String url, ImageView imgv, ImageLoadCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (DebugFlags.isDebug()) {
            Logger.log(TAG, url);
        }
        delegate.loadWithCallback(url, imgv, callback);
    }


    /**
     * 以屏幕全尺寸进行加载。大图放大时能提升视觉效果。
     */
    @Override
    public void loadFullSize(String url, ImageView imageView) {
        delegate.loadFullSize(url, imageView);
    }

    @Override
    public void loadBitmap(String url, ImageView imageView) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (DebugFlags.isDebug()) {
            Logger.log(TAG, url);
        }
        // Only "http" URLs take the GIF path; a "file" URL is reduced to its path and handed to
        // loadFile.
        if (url.startsWith("http")) {
            delegate.loadBitmap(url, imageView);
        } else {
            loadFile(new File(url.startsWith("file:") ? Uri.parse(url).getPath() : url), imageView);
        }
    }

    @Override
    public void loadDefault(String url, ImageView img) {
        delegate.loadDefault(url, img);
    }
}
