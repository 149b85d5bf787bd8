/*
 * Checks the material upload screen against the shared test backend. Picked photos are written as
 * small local files and fed to the screen through onActivityResult, as the album would return
 * them. The submit view is then clicked, and the test waits until the stored order holds the
 * uploaded URLs. A second screen for the same order is opened to confirm that the saved photos
 * load back.
 */
package com.vallarex.order.other.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.peltenix.album.data.Photo;
import com.vallarex.order.R;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class UploadPhotoTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    /**
     * Goes through the activity's own start helper so the test uses the extras the screen expects.
     */
    private static UploadPhotoActivity open(long orderId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        UploadPhotoActivity.start(caller, 1, orderId);
        return Robolectric.buildActivity(UploadPhotoActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    /** What the album hands back: the photos picked, as local files. */
    private static Intent picked(String name) throws IOException {
        // Each call writes or overwrites a file of this name in the temp directory; the bytes open
        // with the JPEG start-of-image marker 0xFF 0xD8.
        File file = new File(System.getProperty("java.io.tmpdir"), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        }
        ArrayList<Photo> photos = new ArrayList<>();
        photos.add(new Photo(file.getAbsolutePath(), "image/jpeg", 0));
        // Uses the same selected_photo key the album picker returns its selection under.
        return new Intent().putParcelableArrayListExtra("selected_photo", photos);
    }

    @Test
    public void storeAndFoodPhotosAreUploadedStoredAndShownAgain() throws IOException {
        TestBackend.signIn("13800000001");
        UploadPhotoActivity upload = open(9003L);
        // Request codes 1 and 2 deliver the store photo and the food photo.
        upload.onActivityResult(1, Activity.RESULT_OK, picked("store.jpg"));
        upload.onActivityResult(2, Activity.RESULT_OK, picked("food.jpg"));
        upload.findViewById(R.id.loadingView).performClick();
        // Polls the backend's copy of the order until the submit has stored a material object.
        TestBackend.waitFor(() -> TestBackend.storedOrder(9003L).has("material"));
        JsonObject material = TestBackend.storedOrder(9003L).getAsJsonObject("material");
        // Both lists now hold http addresses, so the local files were uploaded and replaced by
        // their URLs.
        assertTrue(material.get("environmentUrls").getAsString().startsWith("http"));
        assertTrue(material.get("foodUrls").getAsString().startsWith("http"));

        // A fresh screen for the same order must read the saved material back: one store photo.
        UploadPhotoActivity again = open(9003L);
        RecyclerView store = again.findViewById(R.id.recycleStore);
        UploadPhotoActivity.PhotoAdapter adapter = (UploadPhotoActivity.PhotoAdapter) store.getAdapter();
        TestBackend.waitFor(() -> adapter.getCount() == 1);
        assertEquals(1, adapter.getCount());
    }
}
