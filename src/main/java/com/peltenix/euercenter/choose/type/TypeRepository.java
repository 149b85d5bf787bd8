/*
 * Loads category data for the type choosing screens through TypeApi. loadAllTypes fetches the full
 * category tree, and loadTypes fetches the types already saved for the current store. Both enqueue
 * an asynchronous call, turn its result into a success or a failure on the given callback, and
 * then hand the call to the inherited track method. A null callback makes the result be dropped
 * silently.
 */
package com.peltenix.euercenter.choose.type;

import com.peltenix.euercenter.choose.net.data.TypeAllData;
import com.peltenix.euercenter.choose.net.data.TypeData;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import java.util.List;

import retrofit2.Call;

/**
 *  @Description: 获取所有经营范围类型及当前用户选择类型
 */
public class TypeRepository extends RetrofitCallTracker{

    /**
     * Created in the constructor; each load method creates it again if it is null before use.
     */
    private TypeApi api;

    public TypeRepository() {
        api = RetrofitClient.createService(TypeApi.class);
    }

    public interface TypeAllCallback {
        void onSuccess(List<TypeAllData> allTypes);
        void onFailure(String msg);
    }

    //获取总范围类别
    public void loadAllTypes(TypeAllCallback callback){
        if(api == null){
            api = RetrofitClient.createService(TypeApi.class);
        }

        Call<RetrofitResult<List<TypeAllData>>> call = api.fetchAllTypes();
        call.enqueue(new RetrofitCallback<List<TypeAllData>>() {
            @Override
            public void onResult(List<TypeAllData> data, RetrofitException exception) {
                // With no callback the result is ignored, but the request still runs.
                if(callback == null){
                    return;
                }
                // An exception takes precedence over any data, and the caller receives only its
                // message.
                if(exception != null){
                    callback.onFailure(exception.getMessage());
                    return;
                }
                if(data != null){
                    callback.onSuccess(data);
                    return;
                }
                // Reached only when there is no exception and the data is null, so an empty list
                // still counts as a success.
                callback.onFailure("数据错误");
            }
        });
        // Registered after enqueue, so the request is already in flight when the tracker receives
        // it.
        track(call);
    }



    public interface TypeCallback{
        void onSuccess(List<TypeData> allTypes);
        void onFailure(String msg);
    }

    //获取当前门店的范围类别
    public void loadTypes(TypeCallback callback){
        if(api == null){
            api = RetrofitClient.createService(TypeApi.class);
        }

        Call<RetrofitResult<List<TypeData>>> call = api.fetchStoreTypes();
        call.enqueue(new RetrofitCallback<List<TypeData>>() {
            @Override
            public void onResult(List<TypeData> data, RetrofitException exception) {
                if(callback == null){
                    return;
                }
                if(exception != null){
                    callback.onFailure(exception.getMessage());
                    return;
                }
                if(data != null){
                    callback.onSuccess(data);
                    return;
                }
                callback.onFailure("数据错误");
            }
        });
        track(call);
    }
}
