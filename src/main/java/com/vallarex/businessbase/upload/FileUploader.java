package com.vallarex.businessbase.upload;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.peltenix.net.UploadCallback;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;

/**
 * Uploads one file at a time under the given name through app/oss/upload and reports the file's
 * URL with the time the upload took.
 */
public class FileUploader extends RetrofitCallTracker implements UploadManager {
    private static FileUploader instance;

    public static synchronized FileUploader getInstance() {
        if (instance == null) {
            instance = new FileUploader();
        }
        return instance;
    }

    @Override
    public void upload(String localPath, String fileName, final UploadCallback callback) {
        final long start = System.currentTimeMillis();
        RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), new File(localPath));
        Call<RetrofitResult<UploadSingleData>> call = RetrofitClient.createService(UploadApi.class)
                .uploadFile(MultipartBody.Part.createFormData("file", fileName, body));
        call.enqueue(new RetrofitCallback<UploadSingleData>() {
            @Override
            public void onResult(UploadSingleData data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                if (e != null || data == null) {
                    callback.onFailure(e != null ? e.getMessage() : "上传失败，请重试");
                } else {
                    callback.onProgress(100);
                    callback.onSuccess(data.getFileUrl(), System.currentTimeMillis() - start);
                }
            }
        });
        track(call);
    }

    @Override
    public void cancel() {
        cancelAll();
    }
}
