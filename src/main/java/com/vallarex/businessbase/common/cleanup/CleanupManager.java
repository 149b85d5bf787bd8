package com.vallarex.businessbase.common.cleanup;

import com.vallarex.businessbase.upload.FileUploader;
import com.vallarex.businessbase.video.capture.VideoCaptureHelper;

/**
 * Releases what the opinion form leaves in shared helpers when it closes: the uploads still
 * running and the video kept for frame capture.
 */
public class CleanupManager {

    public static void release() {
        FileUploader.getInstance().cancel();
        VideoCaptureHelper.clear();
    }
}
