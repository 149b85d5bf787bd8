/*
 * A grid variant that keeps only photos whose type contains "video" and reports preview taps with
 * the mode "video".
 */
package com.peltenix.album.selector;

import com.peltenix.album.data.PhotoAlbum;

public class EMediaSelectorFragment extends EBasePhotoSectorFragment {

    @Override
    protected void dispatchItemClick(int position, PhotoAlbum album) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, album, "video");
        }
    }

    @Override
    protected boolean shouldHide(String type) {
        // type is never null here, because filterPhotos skips null types first.
        return !type.contains("video");
    }
}
