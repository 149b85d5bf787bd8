/*
 * Gathers the device's images and videos into albums. load runs a single MediaStore query through
 * ThreadUtils.execute. The query fills one flat list and a map of folders keyed by bucket id, from
 * which a new album list is built. That list is published in a single assignment before the
 * optional callback fires. Callers then read the albums by index through getAlbum, which returns
 * null until a load has finished.
 */
package com.peltenix.album.data;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.peltenix.util.ThreadUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's images and videos from MediaStore off the main thread and groups them by
 * folder. Album 0 holds everything; the others follow in the order their folders first appear.
 */
public class AlbumLoader {
    /**
     * The single shared loader; every caller of getInstance reads the same albums field.
     */
    private static final AlbumLoader INSTANCE = new AlbumLoader();
    /**
     * Volatile and only ever replaced as a whole list, so getAlbum sees either the previous list
     * or the fully built new one, never a half-filled list.
     */
    private volatile List<PhotoAlbum> albums = new ArrayList<>();

    public static AlbumLoader getInstance() {
        return INSTANCE;
    }

    public void load(Context context, final AlbumCallback callback) {
        // The task keeps only the application context, so it does not hold on to a passed activity
        // while the query runs.
        final Context appContext = context.getApplicationContext();
        ThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                List<Photo> all = new ArrayList<>();
                Map<String, PhotoAlbum> folders = new LinkedHashMap<>();
                // One query on the Files table with video set to true, so the selection returns
                // both images and videos and the duration column is read for every row.
                query(appContext.getContentResolver(), MediaStore.Files.getContentUri("external"), true, all, folders);
                // Rows come newest first, so the "all" album's cover is the most recently added
                // item; with no media the cover is null and the count is 0.
                PhotoAlbum everything = new PhotoAlbum("all", "全部", all.isEmpty() ? null : all.get(0).path, all.size());
                everything.photos.addAll(all);
                List<PhotoAlbum> loaded = new ArrayList<>();
                loaded.add(everything);
                loaded.addAll(folders.values());
                // Assigned only after the list is complete, so a reader never sees the "all" album
                // without its folder albums.
                albums = loaded;
                // The callback carries no data; the receiver reads the albums through getAlbum.
                if (callback != null) {
                    callback.onAlbumLoaded();
                }
            }
        });
    }

    private void query(ContentResolver resolver, Uri uri, boolean video, List<Photo> all, Map<String, PhotoAlbum> folders) {
        String[] columns = video
                ? new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DURATION}
                : new String[]{MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};
        String selection = MediaStore.Files.FileColumns.MEDIA_TYPE + " IN (" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE
                + "," + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO + ")";
        // Try-with-resources closes the cursor even if reading a row throws; a null cursor makes
        // the loop skip, leaving both collections empty.
        try (Cursor cursor = resolver.query(uri, columns, selection, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                // Indices follow the columns array: 0 path, 1 MIME type, 2 bucket id, 3 bucket
                // name, 4 duration (read only when video is true).
                Photo photo = new Photo(cursor.getString(0), cursor.getString(1), video ? cursor.getLong(4) : 0);
                all.add(photo);
                PhotoAlbum folder = folders.get(cursor.getString(2));
                // The first row seen for a bucket is its newest, so it becomes that folder's
                // cover; the count starts at 0 and the increment below counts that row too.
                if (folder == null) {
                    folder = new PhotoAlbum(cursor.getString(2), cursor.getString(3), photo.path, 0);
                    folders.put(folder.id, folder);
                }
                folder.photos.add(photo);
                folder.count++;
            }
        }
    }

    /**
     * The album at the index, or null before loading or past the end.
     */
    public PhotoAlbum getAlbum(int index) {
        // Reads the field once so the bounds check and the get use the same list even if a load
        // replaces it in between.
        List<PhotoAlbum> current = albums;
        return index >= 0 && index < current.size() ? current.get(index) : null;
    }

    public interface AlbumCallback {
        void onAlbumLoaded();
    }
}
