/*
 * Declares the Retrofit POST that sends an EditParam body to update member info.
 */
package com.peltenix.fire.setting.net;

import com.peltenix.net.RetrofitResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface MemberInfoApi {
  @POST("video/member/info/update")
  Call<RetrofitResult<Object>> updateMemberInfo(@Body EditParam param);
}
