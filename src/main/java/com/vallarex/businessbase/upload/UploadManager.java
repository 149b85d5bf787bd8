package com.vallarex.businessbase.upload;

import com.peltenix.net.UploadCallback;

/** Sends local files to the file service; cancel drops the uploads still running. */
public interface UploadManager {
    void upload(String localPath, String fileName, UploadCallback callback);

    void cancel();
}
