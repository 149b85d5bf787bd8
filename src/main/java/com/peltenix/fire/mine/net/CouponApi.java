/*
 * Declares the two POST endpoints, member info and coupons, that UserInfoPresenter and
 * CouponListPresenter create through RetrofitClient.createService.
 */
package com.peltenix.fire.mine.net;

import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.account.UserVO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.POST;

public interface CouponApi {

    @POST("video/member/info/get")
    Call<RetrofitResult<UserVO>> getUserInfo();

    @POST("me/coupon")
    Call<RetrofitResult<List<CouponData>>> getCoupons();
}
