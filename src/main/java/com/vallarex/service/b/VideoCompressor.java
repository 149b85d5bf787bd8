package com.vallarex.service.b;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses the brief's attachments before upload. No served library compresses video here, so a
 * video is handed on unchanged: outputPath is the original file, and the caller, finding it no
 * smaller, uploads that. Photos are re-encoded as JPEG at quality 80 next to the original.
 */
public class VideoCompressor {
    public static String outputPath;
    private static VideoCompressor instance;
    private boolean cancelled;

    public static VideoCompressor getInstance() {
        return instance;
    }

    public static void compress(String path, CompressContract.CompressListener listener) {
        instance = new VideoCompressor();
        listener.onStart();
        if (!new File(path).exists()) {
            listener.onError("视频文件不存在");
            return;
        }
        outputPath = path;
        if (instance.cancelled) {
            listener.onError("已取消");
            return;
        }
        listener.onProgress(100);
        listener.onFinish();
    }

    /** The JPEG copy's path, or the original's when it cannot be decoded or written. */
    public static String compressImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap == null) {
            return path;
        }
        File out = new File(new File(path).getParentFile(), "compressed_" + new File(path).getName());
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return path;
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
