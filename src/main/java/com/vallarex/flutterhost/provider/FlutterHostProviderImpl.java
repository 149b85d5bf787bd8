/*
 * Implements IFlutterHostProvider by handing each call to FlutterInitializer, FlutterRouter or
 * BoostFlutterActivity, and keeps no state of its own.
 */
package com.vallarex.flutterhost.provider;

import android.app.Application;
import android.content.Context;

import androidx.annotation.Keep;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.vallarex.businessbase.provider.IFlutterHostProvider;
import com.vallarex.flutterhost.FlutterInitializer;
import com.vallarex.flutterhost.FlutterRouter;

import java.util.HashMap;

/**
 * The Flutter host the app's modules reach through ProviderManager.
 */
@Keep
public class FlutterHostProviderImpl implements IFlutterHostProvider {

    @Override
    public void init(Application application) {
        FlutterInitializer.init(application);
    }

    /**
     * With a request code the page opens through FlutterRouter.openRoute; the overload below opens
     * it through FlutterRouter.open. Both pass that call's boolean back unchanged.
     */
    @Override
    public boolean openPageByUrl(Context context, String routeUrl, HashMap<String, Object> params, int requestCode) {
        return FlutterRouter.openRoute(context, routeUrl, params, requestCode);
    }

    @Override
    public boolean openPageByUrl(Context context, String routeUrl, HashMap<String, Object> params) {
        return FlutterRouter.open(context, routeUrl, params);
    }

    /**
     * This is FlutterBoost's own result key, so it matches BoostFlutterActivity's.
     */
    @Override
    public String getFlutterDataKey() {
        return BoostFlutterActivity.RESULT_KEY;
    }
}
