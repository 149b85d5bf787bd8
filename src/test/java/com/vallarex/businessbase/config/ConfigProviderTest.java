/*
 * Checks that the config provider's openService, reached through ProviderManager, starts
 * WebActivity on the stub backend's service page. The backend is started once per class so that
 * its base URL is known when the expected link is built.
 */
package com.vallarex.businessbase.config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.provider.IConfigProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.velvotro.gfireusershell.MainActivity;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigProviderTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    @Test
    public void openServiceOpensTheConfiguredServicePage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ProviderManager.getProvider(IConfigProvider.class).openService(activity);
        // peekNextStartedActivity only looks at the queue, so the wait can poll until the start
        // arrives without taking the intent that is read next.
        TestBackend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(TestBackend.server().baseUrl() + "pages/service.html", started.getStringExtra("key_url"));
    }
}
