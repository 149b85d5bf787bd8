/*
 * A grid variant that hides only types lacking "image" and reports preview taps with the mode
 * "image".
 */
package com.peltenix.album.selector;

import android.text.TextUtils;

import com.peltenix.album.data.PhotoAlbum;

public class EPhotoSelectorFragment extends EBasePhotoSectorFragment {

    @Override
    protected void dispatchItemClick(int position, PhotoAlbum album) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, album, "image");
        }
    }


    @Override
    public void setAlbum(PhotoAlbum album) {
        super.setAlbum(album);
    }

    @Override
    protected boolean shouldHide(String type) {
        // An empty type is kept, not hidden, because the TextUtils.isEmpty check short-circuits. A
        // type containing "video" but not "image" is hidden.
        return !TextUtils.isEmpty(type) && !type.contains("image");
    }
}
