/*
 * Runs the splash flow through its launch paths. On the first launch the splash shows the consent
 * dialog and goes through the guide to home. On a later launch it goes home after a delay, and it
 * shows the opening ad when that ad's picture is marked cached. Declining consent finishes the
 * splash. The steps rely on state stored in SpUtils and in AdManager's static fields. Main-looper
 * idling runs the posted and delayed steps before each started activity is checked.
 */
package com.peltenix.fire.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.peltenix.fire.EHomeActivity;
import com.peltenix.fire.R;
import com.peltenix.fire.splash.ad.AdActivity;
import com.peltenix.fire.splash.ad.AdManager;
import com.peltenix.fire.splash.glide.GlideActivity;
import com.peltenix.util.SpUtils;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    @Test
    public void theFirstLaunchAsksConsentThenGuidesToHomeAndTheNextGoesStraightHome() {
        // Nothing marks consent as given yet, so setup shows the consent dialog.
        ESplashActivity splash = Robolectric.buildActivity(ESplashActivity.class).setup().get();
        Dialog consent = ShadowDialog.getLatestDialog();
        assertTrue(consent.isShowing());
        consent.findViewById(R.id.tvSure).performClick();
        // Idling runs the tasks posted by the accept click, which start the guide.
        shadowOf(Looper.getMainLooper()).idle();
        Intent guide = shadowOf(splash).getNextStartedActivity();
        assertEquals(GlideActivity.class.getName(), guide.getComponent().getClassName());

        GlideActivity glide = Robolectric.buildActivity(GlideActivity.class, guide).setup().get();
        glide.findViewById(R.id.tvSkip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent home = shadowOf(glide).getNextStartedActivity();
        assertEquals(EHomeActivity.class.getName(), home.getComponent().getClassName());
        // Home is started the way the guide would, finishing the first launch before the splash is
        // opened again.
        Robolectric.buildActivity(EHomeActivity.class, home).setup();

        ESplashActivity again = Robolectric.buildActivity(ESplashActivity.class).setup().get();
        // The later launch starts nothing right away; the home start is delayed, and idling 2100
        // ms lets it run.
        assertNull(shadowOf(again).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals(EHomeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLaterLaunchShowsTheOpeningAdOnceItsPictureIsCached() {
        BackendServer server = TestBackend.server();
        JsonObject content = new JsonObject();
        content.addProperty("picUrl", "/api/video-mall-app/files/ad1.png");
        JsonArray contents = new JsonArray();
        contents.add(content);
        JsonObject ad = new JsonObject();
        // The ad has a 3-count countdown, can be skipped, and carries one picture.
        ad.addProperty("countDown", 3);
        ad.addProperty("canSkip", 1);
        ad.add("contentList", contents);
        server.data.getAsJsonArray("openingAds").add(ad);
        try {
            // These two flags mark consent as given and the guide as seen, so the splash takes the
            // later-launch path.
            SpUtils.putBoolean("protocol_has_shown", true);
            SpUtils.putBoolean("hasGlide", true);
            // The cache flag is keyed by the full picture URL on the test server, so it must match
            // the URL built from picUrl.
            AdManager.setImageCached(server.baseUrl() + "files/ad1.png", true);
            ESplashActivity splash = Robolectric.buildActivity(ESplashActivity.class).setup().get();
            // The splash fetches the ad asynchronously; the delayed start after 2100 ms then goes
            // to the ad activity rather than home.
            TestBackend.waitFor(() -> AdManager.getCurrentAd() != null);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
            assertEquals(AdActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        } finally {
            // remove(0) takes out the first entry, which is the added ad when the array started
            // empty. Resetting the current ad keeps this static state from reaching later tests.
            server.data.getAsJsonArray("openingAds").remove(0);
            AdManager.setCurrentAd(null);
        }
    }

    @Test
    public void decliningTheConsentClosesTheApp() {
        ESplashActivity splash = Robolectric.buildActivity(ESplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvCancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The cancel click makes the splash finish without starting anything.
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }
}
