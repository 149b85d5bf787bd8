/*
 * Keeps weak references to Retrofit calls so a subclass can cancel all of them at once without
 * holding finished calls in memory. The list is created on the first track and is never pruned or
 * cleared, so cancelAll can be called more than once.
 */
package com.vallarex.businessbase.net;

import com.peltenix.util.Logger;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * 记录Retrofit返回的Call对象，以便统一取消
 */
public abstract class RetrofitCallTracker {

    private List<WeakReference<Call>> calls;

    public void track(Call call) {
        if (calls == null) {
            calls = new ArrayList<>();
        }
        calls.add(new WeakReference<>(call));
    }

    public void cancelAll() {
        if (calls == null || calls.isEmpty()) {
            return;
        }
        int length = calls.size();
        try {
            for (int i = 0; i < length; i++) {
                WeakReference<Call> callRef = calls.get(i);
                // Skips references whose call has already been garbage collected.
                if (callRef != null && callRef.get() != null) {
                    callRef.get().cancel();
                }
            }
        }catch (Exception e){
            Logger.e("destroy retrofit2 call error");
        }

    }

}
