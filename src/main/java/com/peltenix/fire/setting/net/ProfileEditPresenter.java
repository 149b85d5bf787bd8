/*
 * Sends a profile edit through MemberInfoApi and reports the outcome to one registered callback.
 * updateInfo builds the request, enqueues it and hands the call to track, and the response becomes
 * onSuccess or onFailure carrying the exception message.
 */
package com.peltenix.fire.setting.net;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import retrofit2.Call;

public class ProfileEditPresenter extends RetrofitCallTracker {
  private MemberInfoApi api = RetrofitClient.createService(MemberInfoApi.class);
  private ProfileEditCallback callback;

  public void setCallback(ProfileEditCallback callback) {
    this.callback = callback;
  }

  public void updateInfo(String alias, String avatarUrl) {
    // The field initializer can yield null, so the service is created again before use.
    if (api == null) {
      api = RetrofitClient.createService(MemberInfoApi.class);
    }

    Call<RetrofitResult<Object>> call = api.updateMemberInfo(new EditParam(alias, avatarUrl));
    call.enqueue(new RetrofitCallback<Object>() {
      @Override
      public void onResult(Object result, RetrofitException exception) {
        // With no callback set, the result is dropped.
        if (callback == null) {
          return;
        }

        ProfileEditCallback cb = callback;
        // Any exception means failure, whatever result came with it.
        if (exception != null) {
          cb.onFailure(exception.getMessage());
        } else {
          cb.onSuccess();
        }
      }
    });

    track(call);
  }

  public interface ProfileEditCallback {
    void onSuccess();

    void onFailure(String message);
  }
}
