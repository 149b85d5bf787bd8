package com.peltenix.fire.setting.net;

import com.peltenix.net.RetrofitResult;

import retrofit2.Call;
import retrofit2.v.a_2;
import retrofit2.v.m;

/**
 * Endpoint that updates the member's alias and avatar URL.
 */
public interface MemberInfoApi {
  @m("video/member/info/update")
  Call<RetrofitResult<Object>> updateMemberInfo(@a_2 EditParam param);
}
