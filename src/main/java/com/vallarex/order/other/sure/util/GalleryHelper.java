package com.vallarex.order.other.sure.util;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * Makes a saved video show up in the device's gallery.
 */
public class GalleryHelper {

    public static void addVideoToGallery(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, new String[]{"video/mp4"}, null);
    }
}
