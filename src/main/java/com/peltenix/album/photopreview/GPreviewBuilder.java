package com.peltenix.album.photopreview;

import android.app.Activity;
import android.content.Intent;

import com.peltenix.album.data.Photo;
import com.peltenix.album.photopreview.d.UrlCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Opens the full-screen preview of a list of photos and videos at a given index.
 */
public class GPreviewBuilder {
    /**
     * Receives the video a user asks to play in the open preview.
     */
    static UrlCallback urlCallback;

    private final Activity activity;
    private final Intent intent;

    public enum IndicatorType {
        Number, Dot
    }

    private GPreviewBuilder(Activity activity) {
        this.activity = activity;
        this.intent = new Intent(activity, GPreviewActivity.class);
    }

    public static GPreviewBuilder from(Activity activity) {
        return new GPreviewBuilder(activity);
    }

    public GPreviewBuilder setCurrentIndex(int index) {
        intent.putExtra(GPreviewActivity.KEY_INDEX, index);
        return this;
    }

    /**
     * Empty grid cells (null) are left out.
     */
    public GPreviewBuilder setPhotos(List<Photo> photos) {
        ArrayList<Photo> shown = new ArrayList<>();
        for (Photo photo : photos) {
            if (photo != null) {
                shown.add(photo);
            }
        }
        intent.putParcelableArrayListExtra(GPreviewActivity.KEY_PHOTOS, shown);
        return this;
    }

    public GPreviewBuilder setIndicatorType(IndicatorType type) {
        intent.putExtra(GPreviewActivity.KEY_NUMBER_INDICATOR, type == IndicatorType.Number);
        return this;
    }

    /**
     * True: a single tap on a photo closes the preview.
     */
    public GPreviewBuilder setSingleFling(boolean singleFling) {
        intent.putExtra(GPreviewActivity.KEY_SINGLE_FLING, singleFling);
        return this;
    }

    public GPreviewBuilder setUrlCallback(UrlCallback callback) {
        urlCallback = callback;
        return this;
    }

    public void show() {
        activity.startActivity(intent);
    }
}
