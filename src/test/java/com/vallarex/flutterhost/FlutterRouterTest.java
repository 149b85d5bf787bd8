/*
 * Covers FlutterRouter's mapping of links to screens and the native method channel that Flutter
 * uses to call into the app, both with the stub backend running. The helper sends a method call
 * straight into the shared FlutterBoost engine's Dart executor. It turns each kind of answer into
 * a plain value, so the tests can compare results with assertEquals.
 */
package com.vallarex.flutterhost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.idlefish.flutterboost.FlutterBoost;
import com.peltenix.euercenter.login.ELoginActivity;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.provider.IAccountProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

@RunWith(RobolectricTestRunner.class)
public class FlutterRouterTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    /**
     * Returns the success value, the error code, or "notImplemented". It reads the answer right
     * after dispatch, so it gives null for a handler that replies later.
     */
    private static Object call(String method) {
        AtomicReference<Object> answer = new AtomicReference<>();
        FlutterBoost.instance().engineProvider().getDartExecutor().dispatch("vallarex_flutter_native_channel",
                new MethodCall(method, null), new MethodChannel.Result() {
                    @Override
                    public void success(Object result) {
                        answer.set(result);
                    }

                    @Override
                    public void error(String errorCode, String errorMessage, Object errorDetails) {
                        answer.set(errorCode);
                    }

                    @Override
                    public void notImplemented() {
                        answer.set("notImplemented");
                    }
                });
        return answer.get();
    }

    @Test
    public void nativeRoutesOpenTheAppsScreensAndOthersTheBrowser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The login route starts ELoginActivity for a result, so its intent is read from the
        // for-result queue.
        FlutterRouter.open(activity, "vallarex://nativePage/login", null);
        Intent login = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ELoginActivity.class.getName(), login.getComponent().getClassName());

        // An unknown https link makes open return false, yet WebActivity is still started with
        // that URL.
        assertFalse(FlutterRouter.open(activity, "https://h5/pages/unknown", null));
        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("https://h5/pages/unknown", web.getStringExtra("key_url"));
    }

    @Test
    public void theBridgeAnswersTheTokenAndLogsOutOnATokenError() {
        IAccountProvider account = ProviderManager.getProvider(IAccountProvider.class);
        account.clearToken();
        assertEquals("", call("getToken"));
        assertEquals("notImplemented", call("noSuchMethod"));
        // An activity is set up before tokenError so that the logout it triggers runs with a
        // screen in place; afterwards isLogin reports false.
        Robolectric.buildActivity(Activity.class).setup();
        call("tokenError");
        assertFalse(account.isLogin());
    }
}
