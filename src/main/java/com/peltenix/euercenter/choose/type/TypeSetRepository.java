/*
 * Saves the current store's chosen types through TypeApi.saveTypes and reports the outcome to one
 * TypeSetCallback held in a field. Register the callback with track(TypeSetCallback) before the
 * response arrives, because onResult reads the field at that moment. If the field is null, the
 * result is dropped.
 */
package com.peltenix.euercenter.choose.type;

import com.peltenix.euercenter.choose.net.data.TypeData;
import com.peltenix.euercenter.choose.net.data.TypeSetParam;
import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.vallarex.businessbase.net.RetrofitCallTracker;

import java.util.List;

import retrofit2.Call;

/**
 *  @Description: 门店经营范围保存
 */
public class TypeSetRepository extends RetrofitCallTracker {

    private TypeApi api;

    private TypeSetCallback callback;

    /**
     * Overloads the inherited track. A TypeSetCallback argument selects this version, which only
     * replaces the stored callback.
     */
    public void track(TypeSetCallback callback) {
        this.callback = callback;
    }

    public TypeSetRepository() {
        api = RetrofitClient.createService(TypeApi.class);
    }

    public interface TypeSetCallback{
        void onSuccess();
        void onFailure(String error);
    }

    //保存当前门店的范围类别
    public void saveTypes(List<TypeData> typeList){
        if(api == null){
            api = RetrofitClient.createService(TypeApi.class);
        }

        Call<RetrofitResult<Boolean>> call = api.saveTypes(new TypeSetParam(typeList));
        call.enqueue(new RetrofitCallback<Boolean>() {
            @Override
            public void onResult(Boolean data, RetrofitException exception) {
                if(callback == null){
                    return;
                }
                if(exception != null){
                    callback.onFailure(exception.getMessage());
                    return;
                }
                // Success needs an explicit true. A false body and a null body both fall through
                // to onFailure with a fixed message.
                if(data != null && data){
                    callback.onSuccess();
                    return;
                }
                callback.onFailure("获取类型失败");
            }
        });
        // The Call argument selects the inherited track overload, not the callback setter above.
        track(call);
    }

}
