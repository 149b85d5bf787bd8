/*
 * Fetches the list of materials for one order and suborder pair, fixed at construction, and
 * reports it to the Callback given there. load copies both ids into a MaterialParam, posts it to
 * the material list endpoint, enqueues the call and hands it to the inherited tracker. The
 * asynchronous result then goes either to onLoaded or to onError.
 */
package com.vallarex.service.mvp.presenter;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.service.net.param.MaterialParam;
import com.vallarex.service.net.vo.MaterialListVO;
import com.vallarex.service.net.vo.ServiceMaterialVO;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Loads the materials an order can be made from.
 */
public class MaterialPresenter extends RetrofitCallTracker {
    private final long orderId;
    private final long subOrderId;
    private final Callback callback;

    interface MaterialApi {
        @POST("trade/material/list")
        Call<RetrofitResult<MaterialListVO>> list(@Body MaterialParam param);
    }

    /**
     * Each call to load repeats the request for these same ids; loading another order needs a new
     * presenter.
     */
    public MaterialPresenter(long orderId, long subOrderId, Callback callback) {
        this.orderId = orderId;
        this.subOrderId = subOrderId;
        this.callback = callback;
    }

    public void load() {
        MaterialParam param = new MaterialParam();
        param.setOrderId(orderId);
        param.setSuborderId(subOrderId);
        Call<RetrofitResult<MaterialListVO>> call = RetrofitClient.createService(MaterialApi.class).list(param);
        call.enqueue(new RetrofitCallback<MaterialListVO>() {
            @Override
            public void onResult(MaterialListVO data, RetrofitException e) {
                if (e != null) {
                    callback.onError(e.getMessage());
                } else {
                    // load has no paging, so a success always reports isRefresh as true. A null
                    // body reaches onLoaded as a null list, not an empty one.
                    callback.onLoaded(data == null ? null : data.getList(), true);
                }
            }
        });
        track(call);
    }

    /**
     * Results come only through these two methods: the list on success, or the exception's message
     * on failure.
     */
    public interface Callback {
        void onLoaded(List<ServiceMaterialVO> list, boolean isRefresh);

        void onError(String msg);
    }
}
