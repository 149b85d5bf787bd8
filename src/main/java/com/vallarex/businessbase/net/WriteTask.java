/*
 * Runs the disk write for one successful download: it copies the body through
 * MaterialDownloader.writeResponseToFile, marks the downloader completed when a file comes back,
 * and then reports success or failure. It reports to whichever listener is set when the write
 * ends.
 */
package com.vallarex.businessbase.net;

import com.peltenix.util.Logger;

import java.io.File;
import java.util.Locale;

import okhttp3.ResponseBody;

import retrofit2.Response;

class WriteTask implements Runnable {
    final DownloadCallback callback;
    final Response response;

    WriteTask(DownloadCallback callback, final Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        Logger.d("VLogMaterialDownloaderHelper", "onStartDownLoad writeResponseBodyToDisk ---" + callback.url);
        // The listener read here receives progress, while the result goes to the listener read
        // again below, so a cancel during the write silences only the later calls.
        File result = callback.downloader.
            writeResponseToFile((ResponseBody) response.body(), callback.savePath,
                callback.downloader.listener, callback.url
            );
        // The failure text names the save path and asks the user to check permissions; the success
        // text is fixed.
        final String msg = result == null ?
            String.format(Locale.CHINA,
                "保存至本地%s失败,请查看权限", callback.savePath) : "下载成功";
        if (result != null) {
            // completed is set whether or not a listener is attached, so a later cancel keeps the
            // fully written file.
            callback.downloader.completed = true;
        }
        if (callback.downloader.listener != null) {
            if (result == null) {
                callback.downloader.listener.onFailure(msg,callback.url);
            } else {
                callback.downloader.listener.onSuccess(result,callback.url);
            }
        }
    }
}
