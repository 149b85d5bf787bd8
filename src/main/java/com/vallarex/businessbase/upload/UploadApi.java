package com.vallarex.businessbase.upload;

import com.peltenix.net.RetrofitResult;

import java.util.List;
import java.util.Map;

import okhttp3.w;

import retrofit2.b_2;
import retrofit2.v.i;
import retrofit2.v.j;
import retrofit2.v.m;
import retrofit2.v.o;

public interface UploadApi {

    /**
     * Takes one part, which ImageUploader builds with the form name "file".
     */
    @m("app/oss/upload")
    @j
    @i("logger-ignore-stream:true")
    b_2<RetrofitResult<UploadSingleData>> uploadFile(@o w.b_2 file);



    /**
     * Takes every part of a batch, each named "fileList".
     */
    @m("app/oss/uploadList")
    @j
    @i("logger-ignore-stream:true")
    b_2<RetrofitResult<Map<String,String>>> uploadFiles(@o List<w.b_2> partList);

}
