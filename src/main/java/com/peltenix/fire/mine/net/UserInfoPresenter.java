/*
 * Loads member info through CouponApi.getUserInfo and passes the UserVO or the exception message
 * to the UserInfoCallback set beforehand; the enqueued call is also handed to the inherited track
 * method.
 */
package com.peltenix.fire.mine.net;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.businessbase.net.account.UserVO;

import retrofit2.Call;

/**
 * 我的 页面 获取用户信息
 */
public class UserInfoPresenter extends RetrofitCallTracker {

    public interface UserInfoCallback {
        void onSuccess(UserVO userVO);

        void onError(String message);
    }

    private UserInfoCallback callback;

    /**
     * Typed as CouponApi because that interface declares getUserInfo; created in the constructor
     * and recreated in loadUserInfo only if it has become null.
     */
    private CouponApi userApi;

    public UserInfoPresenter() {
        userApi = RetrofitClient.createService(CouponApi.class);
    }

    public void setCallback(UserInfoCallback callback) {
        this.callback = callback;
    }

    public void loadUserInfo() {
        if (userApi == null) {
            userApi = RetrofitClient.createService(CouponApi.class);
        }
        Call<RetrofitResult<UserVO>> call = userApi.getUserInfo();
        call.enqueue(new RetrofitCallback<UserVO>() {
            @Override
            public void onResult(UserVO result, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onError(e.getMessage());
                } else {
                    // Unlike CouponListPresenter, a null result with no exception goes to
                    // onSuccess, so the callback must handle a null UserVO.
                    callback.onSuccess(result);
                }
            }
        });
        track(call);
    }

}
