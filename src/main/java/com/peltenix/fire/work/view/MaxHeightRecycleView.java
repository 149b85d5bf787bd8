/*
 * Caps the height a RecyclerView measures to once setMaxHeight is given a positive value, so the
 * list wraps short content but stops growing at the cap; a cap of zero or less leaves measuring to
 * RecyclerView unchanged.
 */
package com.peltenix.fire.work.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.util.Logger;

public class MaxHeightRecycleView extends RecyclerView {
    public MaxHeightRecycleView(Context context) {
        super(context);
    }

    public MaxHeightRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecycleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Zero by default, which means no cap.
     */
    private int maxHeight;

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        Logger.log("maxHeight "+maxHeight);
        if (maxHeight > 0) {
            int mode = MeasureSpec.getMode(heightSpec);
            // An unspecified spec would let the list grow without bound, so it is turned into
            // AT_MOST maxHeight before the size is clamped.
            if (mode == MeasureSpec.UNSPECIFIED) {
                heightSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
                mode = MeasureSpec.AT_MOST;
            }
            // Keeps the parent's mode (an unspecified one becomes AT_MOST maxHeight) and only lowers the size: an AT_MOST 800 spec with maxHeight
            // 500 becomes AT_MOST 500.
            heightSpec = MeasureSpec.makeMeasureSpec(Math.min(MeasureSpec.getSize(heightSpec), maxHeight), mode);
        }
        super.onMeasure(widthSpec, heightSpec);
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        requestLayout();
    }
}
