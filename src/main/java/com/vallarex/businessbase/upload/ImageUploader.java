/*
 * Uploads local image files to the server through the UploadApi Retrofit service, either one file
 * per request or a list of files in one multipart request. Each upload builds a name from the
 * current time, wraps the file as a form-data part, enqueues the call asynchronously and hands it
 * to the inherited track method. Results go to whichever single or list callback field is set when
 * the response arrives. If no callback is set by then, the result is dropped. Errors and null data
 * both end in onFailure.
 */
package com.vallarex.businessbase.upload;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

import retrofit2.Call;

public class ImageUploader extends RetrofitCallTracker {
    /**
     * Created in the constructor; both upload methods create it again if it is null.
     */
    private UploadApi uploadApi;
    private UploadSingleCallback singleCallback;
    private UploadListCallback listCallback;

    public ImageUploader() {
        uploadApi = RetrofitClient.createService(UploadApi.class);
    }

    /**
     * Wraps the file at path as a form-data part under the field name partString, and sends
     * newName as the file name in place of the file's own name.
     */
    private MultipartBody.Part buildFilePart(String partString, String path, String newName) {
        File file = new File(path);
        MediaType mediaType = MediaType.parse("multipart/form-data");
        RequestBody fileBody = RequestBody.create(mediaType, file);
        return MultipartBody.Part.createFormData(partString, newName, fileBody);
    }

    public void setListCallback(UploadListCallback listCallback) {
        this.listCallback = listCallback;
    }

    public void setSingleCallback(UploadSingleCallback singleCallback) {
        this.singleCallback = singleCallback;
    }

    public void uploadSingle(String path) {
        if (uploadApi == null) {
            uploadApi = RetrofitClient.createService(UploadApi.class);
        }
        // The uploaded name is the current time in milliseconds, then "_img", then the extension
        // from the last dot in the path. For example, "/sdcard/a.jpg" at 1700 ms becomes
        // "1700_img.jpg". A path with no dot gets no extension.
        String newName = System.currentTimeMillis() + "_img";
        if (StringUtils.isNotBlank(path) && path.contains(".")) {
            newName = newName + path.substring(path.lastIndexOf("."), path.length());
        }
        Call<RetrofitResult<UploadSingleData>> call = uploadApi.uploadFile(buildFilePart("file", path, newName));
        call.enqueue(new RetrofitCallback<UploadSingleData>() {
            @Override
            public void onResult(UploadSingleData data, RetrofitException error) {
                if (singleCallback == null) {
                    return;
                }
                if (error != null) {
                    singleCallback.onFailure(error.getMessage());
                    return;
                }
                if (data == null) {
                    singleCallback.onFailure("上传失败，请重试");
                    return;
                } else {
                    singleCallback.onSuccess(data);
                }
            }
        });
        track(call);
    }

    public void uploadList(List<String> paths) {
        if (uploadApi == null) {
            uploadApi = RetrofitClient.createService(UploadApi.class);
        }
        if (!StringUtils.isNotEmpty(paths)) {
            return;
        }
        List<MultipartBody.Part> parts = new ArrayList<>(paths.size());
        MultipartBody.Builder builder = new MultipartBody.Builder();
        builder.setType(MultipartBody.FORM);
        for (int i = 0; i < paths.size(); i++) {
            String path = paths.get(i);
            // currentTimeMillis() + i is added as numbers before the string is joined, so index 2
            // at 1000 ms gives "1002_img". Names within one batch therefore differ by index while
            // the clock has not moved.
            String newName = System.currentTimeMillis() + i + "_img";
            if (StringUtils.isNotBlank(path) && path.contains(".")) {
                newName = newName + path.substring(path.lastIndexOf("."), path.length());
            }
            // Every part uses the field name "fileList", and uploadFiles sends them all as one
            // multipart body.
            parts.add(buildFilePart("fileList", paths.get(i), newName));
        }
        Call<RetrofitResult<Map<String, String>>> call = uploadApi.uploadFiles(parts);
        call.enqueue(new RetrofitCallback<Map<String, String>>() {
            @Override
            public void onResult(Map<String, String> data, RetrofitException error) {
                if (listCallback == null) {
                    return;
                }
                if (error != null) {
                    // When the error text is exactly "Canceled", a fixed cancellation message is
                    // reported instead; any other error passes its own message through.
                    listCallback.onFailure(StringUtils.isEqual(error.getMessage(), "Canceled") ? "上传取消" : error.getMessage());
                    return;
                }
                if (data == null) {
                    listCallback.onFailure("数据错误");
                    return;
                } else {
                    listCallback.onSuccess(data);
                }
            }
        });
        track(call);
    }


    public interface UploadSingleCallback {
        void onSuccess(UploadSingleData data);

        void onFailure(String msg);
    }

    public interface UploadListCallback {
        void onSuccess(Map<String, String> data);

        void onFailure(String msg);
    }

}
