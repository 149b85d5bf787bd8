/*
 * A grid variant that hides no type, so it keeps every photo whose type is non-null.
 */
package com.peltenix.album.selector;

public class AllSelectorFragment extends EBasePhotoSectorFragment {
    @Override
    protected boolean shouldHide(String type) {
        return false;
    }
}
