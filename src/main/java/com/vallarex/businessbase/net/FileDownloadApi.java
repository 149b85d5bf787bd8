/*
 * Retrofit call that downloads any absolute URL as a streamed body, so the file is never held
 * whole in memory.
 */
package com.vallarex.businessbase.net;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileDownloadApi {

    @Headers("logger-ignore-stream:true")
    @Streaming
    @GET
    Call<ResponseBody> downloadFile(@Url String fileUrl);

}
