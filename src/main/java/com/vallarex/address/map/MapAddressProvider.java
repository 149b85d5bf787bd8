/*
 * Opens the map address chooser with an initial search key, but only after the user grants fine
 * and coarse location permission; otherwise it shows a toast saying permission was not granted.
 */
package com.vallarex.address.map;

import android.Manifest;
import android.app.Activity;
import android.content.Context;

import androidx.annotation.Keep;

import com.peltenix.permission.PermissionCallback;
import com.peltenix.permission.PermissionManager;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.provider.IMapAddressProvider;

/**
 * Keeps this class and its members through code shrinking.
 */
@Keep
public class MapAddressProvider implements IMapAddressProvider {

    @Override
    public void lunchMapAddressActivity(Context context, String searchKey) {
        // The context is cast to Activity, so callers must pass one; 200 is the request code
        // passed back to the callback.
        PermissionManager.getInstance(). request((Activity) context, 200, new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, null, new PermissionCallback() {
            @Override
            public void onResult(int requestCode, boolean result) {
                if (result) {
                    MapChooseActivity.start(context,searchKey);
                } else {
                    // The toast uses the application context, so it does not depend on the
                    // activity still being alive.
                    ToastUtils.showToast(BaseApplication.getInstance(),"未授予定位权限");
                }
            }
        });
    }
}
