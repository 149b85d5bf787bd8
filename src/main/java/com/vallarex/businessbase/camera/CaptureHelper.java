/*
 * Starts camera, video recorder and gallery picker activities for a host Activity, asking for
 * runtime permissions first through PermissionManager. Each request method asks with request code
 * 15. If every permission is granted it calls the matching start method; otherwise it shows a
 * toast. The create methods make timestamped target files under the app's external files
 * directory, and the Uri that getFileUri builds for such a file is passed to the camera as its
 * output. Results come back to the activity's onActivityResult with request codes 10 (photo), 11
 * (pick) and 12 (video).
 */
package com.vallarex.businessbase.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.peltenix.permission.PermissionCallback;
import com.peltenix.permission.PermissionManager;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;

import java.io.File;

/**
 * 描述: 拍照、录像等工具类
 */
public class CaptureHelper {
    /**
     * Capture needs the camera and also storage, because the captured file is written to external
     * storage. The image and video request methods share this array.
     */
    public static String[] cameraPermissions = {
            Manifest.permission.CAMERA
            , Manifest.permission.WRITE_EXTERNAL_STORAGE};

    public static Uri getFileUri(Activity activity, File file) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileProvider", file);
        }
        return Uri.fromFile(file);
    }

    /**
     * 创建头像路径
     *
     * @param activity :Activity 用以创建路径
     * @return :返回File
     */
    public static File createAvatarFile(Activity activity) {
        // The name is the current time in milliseconds, so 123456789 gives avatar/123456789.jpg,
        // and two calls in the same millisecond return the same path. Only the parent directory is
        // created, not the file itself.
        File imageFile = new File(activity.getExternalFilesDir(""), "/avatar/" + System.currentTimeMillis() + ".jpg");
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        return imageFile;
    }

    /**
     * Once both permissions are granted, the limits pass unchanged to startVideoCapture, where 0
     * means no limit.
     */
    public static void requestVideoCapture(Activity activity, File file, int sizeLimitMb, int durationLimitSec) {
        PermissionManager.getInstance().request(activity, 15, cameraPermissions, null, new PermissionCallback() {
            @Override
            public void onResult(int requestCode, boolean isAllGranted) {
                if (isAllGranted) {
                    startVideoCapture(activity, file, sizeLimitMb, durationLimitSec);
                } else {
                    ToastUtils.showToast(BaseApplication.getApplicationInstance(), "未授予拍摄或存储权限");
                }
            }
        });
    }

    /**
     * 创建拍照生成的文件
     *
     * @param activity :Activity 用以创建路径
     * @return :返回File
     */
    public static File createPhotoFile(Activity activity) {
        File imageFile = new File(activity.getExternalFilesDir(""), "/photo/" + System.currentTimeMillis() + ".jpg");
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        return imageFile;
    }

    /**
     * 请求拍摄图片
     *
     * @param file     拍摄生成的图片
     */
    public static void requestImageCapture(Activity activity, File file) {
        PermissionManager.getInstance().request(activity, 15, cameraPermissions, null, new PermissionCallback() {
            @Override
            public void onResult(int requestCode, boolean isAllGranted) {
                if (isAllGranted) {
                    startImageCapture(activity, file);
                } else {
                    ToastUtils.showToast(BaseApplication.getApplicationInstance(), "未授予拍摄或存储权限");
                }
            }
        });
    }

    public static void startVideoCapture(Activity activity, File file, int sizeLimitMb, int durationLimitSec) {
        Uri uri = getFileUri(activity, file);
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // These flags let the receiving camera app read and write the content Uri passed as
        // EXTRA_OUTPUT.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        // A value of 0 skips the extra, so the recorder uses its own limit. The last factor is a
        // long, so the byte count is a long as EXTRA_SIZE_LIMIT expects; 10 MB gives 10 * 1024 *
        // 1024 = 10485760 bytes.
        if (sizeLimitMb != 0) {
            intent.putExtra(MediaStore.EXTRA_SIZE_LIMIT, sizeLimitMb * 1024 * 1024L);
        }
        if (durationLimitSec != 0) {
            intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, durationLimitSec);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 12 identifies the video result in the activity's onActivityResult.
        activity.startActivityForResult(intent, 12);
    }

    /**
     * 创建视频文件
     */
    public static File createVideoFile(Activity activity) {
        // Builds a timestamped .mp4 path under the video subdirectory and creates the parent
        // directory if it is missing.
        File imageFile = new File(activity.getExternalFilesDir(""), "/video/" + System.currentTimeMillis() + ".mp4");
        if (!imageFile.getParentFile().exists()) {
            imageFile.getParentFile().mkdirs();
        }
        return imageFile;
    }

    public static void startImageCapture(Activity activity, File file) {
        Uri uri = getFileUri(activity, file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Request code 10 identifies the photo result. Because EXTRA_OUTPUT is set, the camera
        // writes the full image to the given file instead of returning it in the result data.
        activity.startActivityForResult(intent, 10);
    }

    public static void requestPickImage(Activity activity) {
        // Only storage permission is requested here, because picking does not use the camera.
        PermissionManager.getInstance().request(activity, 15, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, null, new PermissionCallback() {
            @Override
            public void onResult(int requestCode, boolean isAllGranted) {
                if (isAllGranted) {
                    startPickImage(activity);
                } else {
                    ToastUtils.showToast(BaseApplication.getApplicationInstance(), "未授予存储权限");
                }
            }
        });
    }

    public static void requestVideoCaptureDefault(Activity activity, File file) {
        PermissionManager.getInstance().request(activity, 15, cameraPermissions, null, new PermissionCallback() {
            @Override
            public void onResult(int requestCode, boolean isAllGranted) {
                if (isAllGranted) {
                    startVideoCaptureDefault(activity, file);
                } else {
                    ToastUtils.showToast(BaseApplication.getApplicationInstance(), "未授予拍摄或存储权限");
                }
            }
        });
    }

    /**
     * Request code 11; the picked image's Uri comes back as the data of the result Intent.
     */
    public static void startPickImage(Activity activity) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, 11);
    }

    /**
     * Zero size and zero duration mean no limit extras are added.
     */
    public static void startVideoCaptureDefault(Activity activity, File file) {
        startVideoCapture(activity, file, 0, 0);
    }
}
