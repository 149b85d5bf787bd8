package com.vallarex.order.other.sure.util;

import android.os.Environment;

import com.vallarex.businessbase.BaseApplication;

import java.io.File;

/**
 * Where the finished video of an order is saved on the device.
 */
public class VideoPathUtil {

    public static String getVideoPath(String orderId) {
        File dir = BaseApplication.getAppContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) {
            dir = BaseApplication.getAppContext().getFilesDir();
        }
        return new File(dir, "order_" + orderId + ".mp4").getPath();
    }
}
