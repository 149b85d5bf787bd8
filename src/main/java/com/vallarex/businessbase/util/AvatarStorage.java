/*
 * Gives the avatar folder under the app's external files directory, creating it on first use.
 */
package com.vallarex.businessbase.util;

import android.content.Context;
import android.os.Environment;

import com.peltenix.util.FileUtils;

import java.io.File;

public class AvatarStorage extends FileUtils {


    private static final String PICTURES_DIR_REDBURN = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/redBurn";

    /**
     * 保存头像目录
     *
     * @param context
     * @return 返回头像保存目录
     */
    public static File getAvatarDir(Context context) {
        final String directoryName = "avatar";
        // getExternalFilesDir can return null when external storage is unavailable; the folder is
        // then resolved against the working directory.
        File file = new File(context.getExternalFilesDir(""), directoryName);
        if (!file.exists()) {
            // The File is returned whether or not mkdirs succeeds.
            file.mkdirs();
        }
        return file;
    }

}
