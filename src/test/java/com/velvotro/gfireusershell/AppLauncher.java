package com.velvotro.gfireusershell;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The start command (mvn test -Dtest=AppLauncher), not a test: it does the host's part. It starts
 * the backend stand-in, lets Robolectric create the Application from the manifest, starts the
 * manifest's launcher activity and follows the screens it opens, printing each one.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @BeforeClass
    public static void startBackend() {
        System.out.println("backend stand-in at " + TestBackend.server().baseUrl());
    }

    @Test
    public void launch() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = show(intent);
        // Each screen a screen opens by itself is shown in turn, as the user would see it.
        for (int step = 0; step < 10 && activity != null; step++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null && actAsUser(activity)) {
                next = shadowOf(activity).getNextStartedActivity();
            }
            activity = next == null ? null : show(next);
        }
    }

    /**
     * Where a screen waits for the user, does what a first-time user does: agrees to the consent
     * dialog, or skips the guide. Returns false when the screen waits for nothing of these.
     */
    private static boolean actAsUser(Activity activity) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            List<String> texts = new ArrayList<>();
            collectTexts(dialog.getWindow().getDecorView(), texts);
            System.out.println("  dialog: " + texts);
            View agree = dialog.findViewById(com.peltenix.fire.R.id.tvSure);
            if (agree != null) {
                System.out.println("  user taps: " + ((TextView) agree).getText());
                agree.performClick();
                TestBackend.waitFor(() -> true);
                return true;
            }
        }
        View skip = activity.findViewById(com.peltenix.fire.R.id.tvSkip);
        if (skip != null && skip.getVisibility() == View.VISIBLE) {
            System.out.println("  user taps: " + ((TextView) skip).getText());
            skip.performClick();
            TestBackend.waitFor(() -> true);
            return true;
        }
        return false;
    }

    @SuppressWarnings("unchecked")
    private static Activity show(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        TestBackend.waitFor(() -> true);
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + type.getName());
        System.out.println("  shows: " + texts);
        return activity;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
