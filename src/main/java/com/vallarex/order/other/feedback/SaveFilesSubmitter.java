/*
 * Uploads three lists of file URLs (environment, food and shop logo) for one order through
 * OrderApi.uploadMaterial and turns the server's Boolean reply into a success or failure callback.
 * The listener is looked up when the response arrives rather than when saveFiles is called, and a
 * missing listener means the outcome is discarded. The call is enqueued first and then handed to
 * the inherited track method.
 */
package com.vallarex.order.other.feedback;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.other.api.OrderApi;
import com.vallarex.order.other.net.param.SaveParam;

import java.util.List;

import retrofit2.Call;

public class SaveFilesSubmitter extends RetrofitCallTracker {
    public interface Callback {
        void onSuccess();

        void onFail(String errorMessage);
    }

    private Callback listener;
    private OrderApi api;

    public SaveFilesSubmitter() {
        api = RetrofitClient.createService(OrderApi.class);
    }

    public void setListener(Callback cb) {
        this.listener = cb;
    }

    /**
     * No list is checked for null or emptiness before it is set on the request.
     */
    public void saveFiles(List<String> envFileUrls, List<String> foodFileUrls, List<String> shopLogoUrls, long orderId) {
        if (api == null) {
            api = RetrofitClient.createService(OrderApi.class);
        }

        SaveParam param = new SaveParam();
        param.setEnvFileUrlList(envFileUrls);
        param.setFoodFileUrlList(foodFileUrls);
        param.setShopLogoUrlList(shopLogoUrls);
        param.setOrderId(orderId);
        Call<RetrofitResult<Object>> call = api.uploadMaterial(param);
        call.enqueue(new RetrofitCallback<Object>() {
            @Override
            public void onResult(Object result, RetrofitException e) {
                if (listener == null) {
                    return;
                }
                if (e != null) {
                    listener.onFail(e.getMessage());
                } else if (result != null) {
                    // true gives onSuccess, false gives onFail with an empty message, and any
                    // non-Boolean body gives no callback at all.
                    if (result instanceof Boolean) {
                        boolean isSuccess = (boolean) result;
                        if (isSuccess) {
                            listener.onSuccess();
                        } else {
                            listener.onFail("");
                        }
                    }
                } else {
                    listener.onFail("");
                }
            }
        });

        track(call);
    }
}
