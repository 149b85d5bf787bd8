/*
 * Queries the latest app version and delivers it through UpdateCallback. It works the same way as
 * the ad request: the call is enqueued, and the result goes to onError with the exception text
 * when there is one, or to onSuccess with the payload. The call is then passed to the inherited
 * tracker.
 */
package com.peltenix.fire.api.request;

import com.peltenix.fire.api.service.AppService;
import com.peltenix.fire.net.vo.UpdateInfoVO;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import retrofit2.Call;

public class UpdateRequest extends RetrofitCallTracker {

    public void loadUpdate(final UpdateCallback callback) {
        // The app code and client name are fixed query values, so every call asks about the same
        // app and platform.
        Call<RetrofitResult<UpdateInfoVO>> call = RetrofitClient.createService(AppService.class).getLatestVersion("1", "android");

        call.enqueue(new RetrofitCallback<UpdateInfoVO>() {
            @Override
            public void onResult(UpdateInfoVO response, RetrofitException e) {
                if (e != null) {
                    callback.onError(e.toString());
                } else {
                    callback.onSuccess(response);
                }
            }
        });

        track(call);
    }

    public interface UpdateCallback {
        void onSuccess(UpdateInfoVO updateInfo);

        void onError(String errorMsg);
    }
}
