/*
 * Gives every item of a RecyclerView the same fixed offsets on all four sides, whatever its
 * position.
 */
package com.vallarex.order.repair.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/** Space after each item: right and bottom, then left and top, in pixels. */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int right;
    private final int bottom;
    private final int left;
    private final int top;

    /**
     * The sides are taken in the order right, bottom, left, top, unlike Rect's order; new
     * SpacingItemDecoration(8, 12, 0, 0) gives each item 8 px on its right and 12 px below it.
     */
    public SpacingItemDecoration(int right, int bottom, int left, int top) {
        this.right = right;
        this.bottom = bottom;
        this.left = left;
        this.top = top;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(left, top, right, bottom);
    }
}
