/*
 * Splits a fixed gap between grid columns so that every cell gives up the same width and the outer
 * edges get none, and puts a full gap above every cell.
 */
package com.peltenix.fire.work.city;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CityGridSpacingDecoration extends RecyclerView.ItemDecoration {

    private int spacing;
    private int spanCount;


    public CityGridSpacingDecoration(int spacing, int spanCount) {
        this.spacing = spacing;
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int itemPosition = parent.getChildAdapterPosition(view);
        /*所在列*/
        int column = itemPosition % spanCount;
        // With spacing 12 and 4 columns, columns 0 to 3 get left 0, 3, 6, 9 and right 9, 6, 3, 0,
        // so each cell gives up 9 and each inner gap adds up to 12.
        outRect.left = column * spacing / spanCount;
        outRect.right = spacing - (column + 1) * spacing / spanCount;
        outRect.top = spacing;
    }

}
