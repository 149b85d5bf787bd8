package com.vallarex.businessbase.video.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.peltenix.util.ThreadUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * The video shown on the opinion form and whether its panel is expanded, kept for the form's
 * frame picker, and the capture of a still frame of that video as a JPEG in the cache folder.
 */
public class VideoCaptureHelper {
    private static String videoUrl;
    private static boolean videoExpanded;

    public static void setVideoUrl(String url) {
        videoUrl = url;
    }

    public static String getVideoUrl() {
        return videoUrl;
    }

    public static void setExpanded(boolean expanded) {
        videoExpanded = expanded;
    }

    public static boolean isVideoExpanded() {
        return videoExpanded;
    }

    /** Forgets the video when its screen closes. */
    public static void clear() {
        videoUrl = null;
        videoExpanded = false;
    }

    /** Reads a frame of the video off the main thread; the callback runs on the main thread. */
    public static void captureFrame(Context context, final CaptureCallback callback) {
        final String url = videoUrl;
        final File file = new File(context.getCacheDir(), "capture_" + System.currentTimeMillis() + ".jpg");
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                boolean saved = false;
                try {
                    if (url.startsWith("http")) {
                        retriever.setDataSource(url, new HashMap<String, String>());
                    } else {
                        retriever.setDataSource(url);
                    }
                    Bitmap frame = retriever.getFrameAtTime();
                    if (frame != null) {
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            saved = frame.compress(Bitmap.CompressFormat.JPEG, 90, out);
                        }
                    }
                } catch (Exception e) {
                    saved = false;
                } finally {
                    try {
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                final boolean success = saved;
                ThreadUtils.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        if (success) {
                            callback.onSuccess(file.getAbsolutePath());
                        } else {
                            callback.onFailure();
                        }
                    }
                });
            }
        });
    }
}
