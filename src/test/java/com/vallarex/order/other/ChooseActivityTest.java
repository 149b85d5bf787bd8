/*
 * Drives the album picker on a fake MediaStore. A content provider registered under the MediaStore
 * authority serves four files. Storage permissions are granted, and the picker is started from a
 * caller and built from the intent that caller started. Its grid is waited for until all four
 * items are loaded. The tests then tap cells to hit the selection limit and read back the result
 * intent, or open the preview from one cell.
 */
package com.vallarex.order.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.album.data.Photo;
import com.peltenix.album.photopreview.GPreviewActivity;
import com.peltenix.album.selector.AllSelectorFragment;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ChooseActivityTest {

    /** The device's media: two images in Camera, one in WeChat, one video in Camera. */
    public static class Media extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // the files table, newest first; an image has no duration
            MatrixCursor cursor = new MatrixCursor(projection);
            if (uri.equals(MediaStore.Files.getContentUri("external"))) {
                cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/a.jpg", "image/jpeg", "1", "Camera", null});
                cursor.addRow(new Object[]{"/sdcard/WeChat/b.jpg", "image/jpeg", "2", "WeChat", null});
                cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/c.jpg", "image/jpeg", "1", "Camera", null});
                cursor.addRow(new Object[]{"/sdcard/DCIM/Camera/v1.mp4", "video/mp4", "1", "Camera", 65000L});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Activity caller;
    private ChooseActivity chooser;
    private RecyclerView grid;

    @Before
    public void openThePicker() {
        // Queries made under MediaStore.AUTHORITY now reach Media instead of the real media store.
        Robolectric.setupContentProvider(Media.class, MediaStore.AUTHORITY);
        // With the permissions already granted, the picker loads media at once instead of asking
        // for permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        caller = Robolectric.buildActivity(Activity.class).setup().get();
        // The 2 matches the limit in the toast checked below.
        ChooseActivity.start(caller, 2, 7);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        chooser = Robolectric.buildActivity(ChooseActivity.class, intent).setup().get();
        AllSelectorFragment fragment = (AllSelectorFragment) chooser.getSupportFragmentManager().findFragmentById(com.vallarex.order.R.id.fragmentContainer);
        // The fragment's root view is the grid itself.
        grid = (RecyclerView) fragment.requireView();
        // Three images plus the video make four items.
        TestBackend.waitFor(() -> grid.getAdapter().getItemCount() == 4);
    }

    private View item(int position) {
        TestBackend.layout(grid);
        // findViewHolderForAdapterPosition returns null for an item that is not laid out, so the
        // grid is laid out first.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private void tap(int position) throws InterruptedException {
        Thread.sleep(1100); // a cell takes one tap a second, and cells are reused for other items
        item(position).performClick();
    }

    @Test
    public void twoPickedOfThreeGoBackToTheCallerAndTheMaximumHolds() throws InterruptedException {
        // Grid positions follow cursor order, so taps 0 and 2 pick a.jpg and c.jpg, and the third
        // tap is over the limit of 2.
        tap(0);
        tap(2);
        tap(1);
        assertEquals("选择不能超过2个", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.peltenix.util.R.id.toast_text)).getText().toString());
        // The title bar's right button confirms and returns the selection as selected_photo.
        chooser.findViewById(com.vallarex.businessbase.R.id.tvRight).performClick();
        Intent result = shadowOf(chooser).getResultIntent();
        ArrayList<Photo> picked = result.getParcelableArrayListExtra("selected_photo");
        assertEquals(2, picked.size());
        // The result keeps the order of the taps.
        assertEquals("/sdcard/DCIM/Camera/a.jpg", picked.get(0).path);
        assertEquals("/sdcard/DCIM/Camera/c.jpg", picked.get(1).path);
    }

    @Test
    public void thePreviewOpensAtTheTappedItem() {
        // Tapping the preview icon of item 2 opens the preview there, so the indicator reads 3/4,
        // the third of four.
        item(2).findViewById(com.peltenix.album.R.id.ivPreview).performClick();
        Intent preview = shadowOf(chooser).getNextStartedActivity();
        GPreviewActivity activity = Robolectric.buildActivity(GPreviewActivity.class, preview).setup().get();
        assertNotNull(activity);
        assertEquals("3/4", ((TextView) activity.findViewById(com.peltenix.album.R.id.tvIndicator)).getText().toString());
    }
}
