/*
 * Drives CustomWebViewActivity by hand under Robolectric's WebView shadow, which loads nothing, so
 * the test feeds in page events and script results itself. One test traces how a stored city name
 * ends up in the page's local storage. The other shows that an item link goes to WebActivity with
 * the configured order-confirm URL when the loaded config turns that on.
 */
package com.vallarex.businessbase.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.peltenix.util.SpUtils;
import com.peltenix.webview.R;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.net.ConfigVO;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class CustomWebViewActivityTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    @Test
    public void theBusinessPageWritesTheCityIntoLocalStorage() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        // The city is stored before launch so that the activity can read it once the page
        // finishes.
        SpUtils.putString("cityName", "杭州");
        String url = TestBackend.server().baseUrl() + "pages/service.html";
        CustomWebViewActivity.launch(app, url);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(CustomWebViewActivity.class.getName(), intent.getComponent().getClassName());
        CustomWebViewActivity activity = Robolectric.buildActivity(CustomWebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((LinearLayout) activity.findViewById(R.id.container)).getChildAt(0);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(url, shadow.getLastLoadedUrl());

        // The shadow never fires page callbacks, so onPageFinished is called directly, and the
        // activity answers by reading the 'h5-location' key.
        shadow.getWebViewClient().onPageFinished(webView, url);
        assertEquals("window.localStorage.getItem('h5-location');", shadow.getLastEvaluatedJavascript());
        // Feeds back the string "null", which is how evaluateJavascript reports an absent key;
        // this leads the activity to write a location that holds the city.
        shadow.getLastEvaluatedJavascriptCallback().onReceiveValue("null");
        assertTrue(shadow.getLastEvaluatedJavascript().startsWith("window.localStorage.setItem('h5-location',"));
        assertTrue(shadow.getLastEvaluatedJavascript().contains("杭州"));
    }

    @Test
    public void anItemLinkOpensTheH5OrderConfirmPageWhenTheConfigSaysSo() {
        Activity app = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicReference<ConfigVO> config = new AtomicReference<>();
        // The config arrives through a callback, so the test waits for it and then edits the same
        // ConfigVO that the launch reads.
        ConfigManager.getInstance().loadConfig(config::set);
        TestBackend.waitFor(() -> config.get() != null);
        config.get().setOrderConfirmUrl("https://h5/pages/confirm");
        config.get().setAndroidOrderConfirmUseH5(true);

        CustomWebViewActivity.launch(app, "https://h5/pages/item?productId=5");
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("https://h5/pages/confirm", intent.getStringExtra("key_url"));
        // Turns the flag back off in the shared config object after the assertions.
        config.get().setAndroidOrderConfirmUseH5(false);
    }
}
