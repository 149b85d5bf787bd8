/*
 * Boots the app under Robolectric with the stub backend. It checks that the Application is
 * EApplication and that ConfigManager fetches the config and caches the same object. It also
 * checks that MainActivity's two buttons start BoostFlutterActivity with the main and popup route
 * URLs.
 */
package com.velvotro.gfireusershell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import org.robolectric.RuntimeEnvironment;

import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.net.ConfigVO;
import com.velvotro.gfireusershell.application.EApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class BootTest {

    /**
     * Starting the backend sets the API URL property that the config request is expected to use.
     */
    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    @Test
    public void appBootsAndFetchesTheConfigFromTheBackend() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof EApplication);
        AtomicReference<ConfigVO> loaded = new AtomicReference<>();
        // The callback stores the result, and waitFor keeps running the main looper until it has
        // arrived.
        ConfigManager.getInstance().loadConfig(loaded::set);
        TestBackend.waitFor(() -> loaded.get() != null);
        assertEquals("400-000-0000", loaded.get().getServicePhoneNum());
        // getConfig must return the very object the callback received.
        assertEquals(loaded.get(), ConfigManager.getInstance().getConfig());
    }

    @Test
    public void mainActivityButtonsOpenTheFlutterMainAndPopupRoutes() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The application keeps track of the activity that is current.
        assertEquals(activity, BaseApplication.getInstance().getCurrentActivity());
        activity.findViewById(R.id.tvStartFlutter).performClick();
        Intent main = shadowOf(activity).getNextStartedActivity();
        assertEquals(BoostFlutterActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("vallarex://flutterPage/main", main.getStringExtra(BoostFlutterActivity.EXTRA_URL));
        // Each getNextStartedActivity call takes one intent off the queue, so this click's intent
        // is the next one read.
        activity.findViewById(R.id.tvStartFlutterPopup).performClick();
        assertEquals("vallarex://flutterPage/popup", shadowOf(activity).getNextStartedActivity().getStringExtra(BoostFlutterActivity.EXTRA_URL));
    }
}
