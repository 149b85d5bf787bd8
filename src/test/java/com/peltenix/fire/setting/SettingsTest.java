/*
 * Checks two settings screens. The about screen shows the app version, and its new-version dot
 * appears once the backend reports a newer one. Logging out through the settings screen clears the
 * session and starts the login activity. Both tests share the stub backend started once for the
 * class.
 */
package com.peltenix.fire.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import com.peltenix.euercenter.login.LoginSession;
import com.peltenix.fire.R;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    @Test
    public void aboutShowsTheVersionAndMarksANewerOne() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The text has no space between the label and the version number.
        assertEquals("Version1.0.0", ((TextView) about.findViewById(R.id.tvAppVersion)).getText().toString());
        View dot = about.findViewById(R.id.imgNewVersion);
        // The dot is only checked after waiting, since it becomes visible after the activity is
        // already set up.
        TestBackend.waitFor(() -> dot.getVisibility() == View.VISIBLE);
    }

    @Test
    public void logoutClearsTheSessionAndOpensLogin() {
        TestBackend.signIn("13800000001");
        SetActivity settings = Robolectric.buildActivity(SetActivity.class).setup().get();
        // The clicked row opens a confirm dialog; the logout runs only after its confirm button is
        // clicked.
        settings.findViewById(R.id.tvNext).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.vallarex.businessbase.R.id.tvSure).performClick();
        // Checked right after the click with no wait, so the session must be cleared synchronously
        // on confirm.
        assertFalse(LoginSession.getInstance().isLoggedIn());
        // The login activity is matched by class name string.
        assertEquals("com.peltenix.euercenter.login.ELoginActivity",
                shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }
}
