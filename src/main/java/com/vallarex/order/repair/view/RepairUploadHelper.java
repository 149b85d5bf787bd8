/*
 * Handles a file picked for an upload question. It reads the file's display name and size, copies
 * its bytes into the app's cache folder, adds an entry to the view and starts an upload through
 * the shared FileUploader. The static isUploading flag is true from the start of an upload until
 * its success or failure callback runs. Both callbacks post back to the main thread before they
 * touch the entry or the view.
 */
package com.vallarex.order.repair.view;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.peltenix.net.UploadCallback;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ThreadUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.upload.FileUploader;
import com.vallarex.businessbase.upload.UploadManager;
import com.vallarex.order.other.sure.net.AnswerBean;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Takes a file picked for an upload question: copies it to the cache folder, lists it on the
 * question at once and uploads it, then marks it uploaded with its URL or drops it.
 */
public class RepairUploadHelper {
    /** The uploader of the file being sent, or null when none is running. */
    public static UploadManager instance;
    public static boolean isUploading;

    public static void handleFileResult(Activity activity, Intent data, final OrderRepairUploadFileView view) {
        // A cancelled pick, or no view to receive the file, leaves everything unchanged.
        if (data == null || data.getData() == null || view == null) {
            return;
        }
        Uri uri = data.getData();
        String name = "file";
        long size = 0;
        try (Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null)) {
            // If the provider returns no row, the name stays "file" and the size stays 0; if
            // reading a column fails, the last segment of the uri becomes the name.
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));
                size = cursor.getLong(cursor.getColumnIndexOrThrow(OpenableColumns.SIZE));
            }
        } catch (Exception e) {
            name = uri.getLastPathSegment() != null ? uri.getLastPathSegment() : name;
        }
        // The time prefix keeps two picks with the same name from overwriting each other in the
        // cache folder.
        File local = new File(activity.getCacheDir(), System.currentTimeMillis() + "_" + name);
        try (InputStream in = activity.getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(local)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (Exception e) {
            // Any failure while opening or copying the file shows a toast and returns before an
            // entry is added or an upload starts.
            showError("文件读取失败");
            return;
        }
        final AnswerBean.AnswerListBean file = new AnswerBean.AnswerListBean();
        // A nanosecond timestamp gives each picked file its own index.
        file.setIndex(String.valueOf(System.nanoTime()));
        file.setFileName(name);
        // A size of 0 from the provider falls back to the copied file's length; for example, 0
        // reported with 2048 bytes copied gives "2048".
        file.setFileSize(String.valueOf(size > 0 ? size : local.length()));
        // The entry is listed before the upload starts, so the question shows the file while it is
        // still being sent.
        view.addFile(file);
        isUploading = true;
        instance = FileUploader.getInstance();
        instance.upload(local.getAbsolutePath(), local.getName(), new UploadCallback() {
            @Override
            public void onSuccess(final String httpUrl, long duration) {
                ThreadUtils.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        isUploading = false;
                        file.setValue(httpUrl);
                        // The same entry object that was added is updated, now carrying the
                        // uploaded file's URL as its value.
                        view.updateFile(file, true);
                    }
                });
            }

            @Override
            public void onProgress(int progress) {
            }

            @Override
            public void onFailure(final String error) {
                ThreadUtils.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        isUploading = false;
                        view.updateFile(file, false);
                        showError(error);
                    }
                });
            }
        });
    }

    public static void showError(String error) {
        // Null or blank messages show no toast.
        if (StringUtils.isNotBlank(error)) {
            ToastUtils.showToast(BaseApplication.getAppContext(), error);
        }
    }
}
