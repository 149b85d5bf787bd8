package com.peltenix.net;

/** Progress and result of one file upload; onSuccess gives the file's URL on the server. */
public interface UploadCallback {
    void onSuccess(String httpUrl, long duration);

    void onProgress(int progress);

    void onFailure(String error);
}
