/*
 * Edits the signed-in user's profile and checks that the backend stores the new nickname and an
 * uploaded avatar URL. The avatar goes through two activity results in order: the album pick, then
 * the crop screen started from that result. After that the name is typed and the save view is
 * clicked, and the test waits on the user record on the backend.
 */
package com.peltenix.fire.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltenix.fire.R;
import com.peltenix.fire.setting.take.ChoosePhotoActivity;
import com.vallarex.businessbase.net.account.UserVO;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.server();
    }

    @Test
    public void aNewNameAndAPickedAvatarAreSaved() throws Exception {
        TestBackend.signIn("13800000001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The activity receives the current profile as a UserVO under the "data" extra.
        UserVO user = new UserVO();
        user.setAlias("老用户");
        EditPersonMessageActivity edit = Robolectric.buildActivity(EditPersonMessageActivity.class,
                new Intent().putExtra("data", user)).setup().get();

        edit.findViewById(R.id.reImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tvAlbum).performClick();
        // receiveResult needs the same intent that was started for result, so the album intent is
        // taken here and handed back below.
        Intent album = shadowOf(edit).getNextStartedActivityForResult().intent;
        // A small file is written into the cache dir, and its file Uri is returned as the picked
        // image.
        File picked = new File(edit.getCacheDir(), "picked.jpg");
        Files.write(picked.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1});
        shadowOf(edit).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The album result makes the activity start the crop screen for result, which is checked
        // by class name.
        Intent crop = shadowOf(edit).getNextStartedActivityForResult().intent;
        assertEquals(ChoosePhotoActivity.class.getName(), crop.getComponent().getClassName());
        // The crop result hands back the image file path in the "path" extra.
        shadowOf(edit).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra("path", picked.getAbsolutePath()));

        ((TextView) edit.findViewById(R.id.edName)).setText("新店长");
        // Clicking the loading view triggers the save.
        edit.findViewById(R.id.loadingView).performClick();
        // The wait re-reads the same JsonObject each time, so it only passes if the save updates
        // that record in place.
        JsonObject stored = server.findUser("mobile", "13800000001");
        TestBackend.waitFor(() -> "新店长".equals(stored.get("nickName").getAsString()) && stored.has("avatarUrl"));
        // The uploaded avatar is stored as an http(s) URL.
        assertTrue(stored.get("avatarUrl").getAsString().startsWith("http"));
    }
}
