/*
 * Retrofit service for the two multipart upload endpoints that ImageUploader uses: one part posted
 * to app/oss/upload, and a list of parts posted to app/oss/uploadList, each carrying a
 * logger-ignore-stream header.
 */
package com.vallarex.businessbase.upload;

import com.peltenix.net.RetrofitResult;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.Call;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface UploadApi {

    @POST("app/oss/upload")
    @Multipart
    @Headers("logger-ignore-stream:true")
    Call<RetrofitResult<UploadSingleData>> uploadFile(@Part MultipartBody.Part file);



    @POST("app/oss/uploadList")
    @Multipart
    @Headers("logger-ignore-stream:true")
    Call<RetrofitResult<Map<String,String>>> uploadFiles(@Part List<MultipartBody.Part> partList);

}
