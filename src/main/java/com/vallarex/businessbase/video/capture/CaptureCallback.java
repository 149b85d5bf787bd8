package com.vallarex.businessbase.video.capture;

/** Result of a frame capture: the JPEG file's path, or a failure. */
public interface CaptureCallback {
    void onSuccess(String filePath);

    void onFailure();
}
