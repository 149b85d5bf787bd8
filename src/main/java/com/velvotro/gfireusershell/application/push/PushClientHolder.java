/*
 * Holds the push client id in a static field and sends it to the server's bind endpoint.
 * uploadClientId reads the field when it is called, so the id has to be set before then.
 */
package com.velvotro.gfireusershell.application.push;

import com.peltenix.net.IHttpParam;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.peltenix.util.Logger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The push client id this device got, and its upload to the server, which pushes to it.
 */
public class PushClientHolder {
    /**
     * Null until something assigns it; read only when uploadClientId builds its request.
     */
    public static String clientId;

    interface PushApi {
        @POST("app/push/client/bind")
        Call<RetrofitResult<Object>> bind(@Body ClientParam param);
    }

    static class ClientParam implements IHttpParam {
        final String clientId;

        ClientParam(String clientId) {
            this.clientId = clientId;
        }
    }

    public static void uploadClientId() {
        // The request is queued asynchronously, so this returns before the server answers.
        RetrofitClient.createService(PushApi.class).bind(new ClientParam(clientId)).enqueue(new RetrofitCallback<Object>() {
            @Override
            public void onResult(Object data, RetrofitException e) {
                // A failed bind is only logged, and nothing retries it.
                if (e != null) {
                    Logger.log("PushClientHolder", "bind failed: " + e.getMessage());
                }
            }
        });
    }
}
