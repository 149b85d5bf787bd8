/*
 * Sends a booking for a service order to trade/brief/submit and reports the reply to a
 * SubmitCallback. submit builds one BriefQA from its arguments, enqueues the call and passes it to
 * track. The callback is read when the reply arrives, so one set after submit still hears it.
 */
package com.vallarex.service.d.b;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.service.net.param.BriefQA;
import com.vallarex.service.net.param.BriefQAInfo;
import com.vallarex.service.net.param.OrderMaterial;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Books a service order: the shooting time with the brief's answers, or, for orders made from
 * materials, the chosen materials with the answers. The server answers whether it booked.
 */
public class AppointmentSubmitter extends RetrofitCallTracker {
    private SubmitCallback callback;

    interface AppointmentApi {
        @POST("trade/brief/submit")
        Call<RetrofitResult<Boolean>> submit(@Body BriefQA param);
    }

    public void setCallback(SubmitCallback callback) {
        this.callback = callback;
    }

    public void submit(long orderId, long suborderId, long startTime, long endTime, String cityCode,
                       List<BriefQAInfo> answers, List<OrderMaterial> materials, boolean withTime) {
        // withTime picks the body: the timed form carries the start and end times and drops the
        // materials, while the other carries the materials and drops the times.
        BriefQA param = withTime ? new BriefQA(orderId, suborderId, startTime, endTime, cityCode, answers)
                : new BriefQA(orderId, suborderId, cityCode, answers, materials);
        Call<RetrofitResult<Boolean>> call = RetrofitClient.createService(AppointmentApi.class).submit(param);
        call.enqueue(new RetrofitCallback<Boolean>() {
            @Override
            public void onResult(Boolean data, RetrofitException e) {
                // With no callback set, the reply is dropped.
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onError(e.getMessage());
                } else {
                    // data is the server's Boolean, which may be false, and it is passed on as is.
                    callback.success(data);
                }
            }
        });
        track(call);
    }

    public interface SubmitCallback {
        void success(Object result);

        void onError(String message);
    }
}
