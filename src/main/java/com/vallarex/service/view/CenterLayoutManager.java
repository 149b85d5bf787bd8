/*
 * Linear layout manager whose smooth scroll brings the target item to the centre of the
 * RecyclerView instead of stopping once it is merely visible. smoothScrollToPosition builds a
 * CenterSmoothScroller, which computes the offset between the box centre and the item centre. Its
 * scroll speed is set per pixel from the screen density.
 */
package com.vallarex.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {
    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state,
            int position) {
        RecyclerView.SmoothScroller smoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }

    private static class CenterSmoothScroller extends LinearSmoothScroller {
        public CenterSmoothScroller(Context context) {
            super(context);
        }

        /**
         * snapPreference is ignored. For example, a box of 0..1000 and a view at 100..300 give 500
         * - 200 = 300, which moves the view's centre onto 500. Integer division drops the half
         * pixel on odd sizes.
         */
        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                int snapPreference) {
            return (boxStart + (boxEnd - boxStart) / 2) -
                    (viewStart + (viewEnd - viewStart) / 2);//显示在中间
        }

        @Override
        protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The result is milliseconds per pixel, so 400 dpi gives 0.25 ms per pixel. Raising
            // the 100 makes the scroll slower.
            return 100f / (float) displayMetrics.densityDpi;//可根据需要调整滑动速度
        }

    }
}
