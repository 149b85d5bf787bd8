/*
 * Recycler view whose height measurement ignores the parent's height constraint and uses an
 * AT_MOST spec built from DisplayUtil.dp2px(200) instead, so it can be shorter than that value but
 * never taller; the width spec passes through unchanged.
 */
package com.vallarex.dynamiccomponent.customview;

import android.content.Context;
import android.util.AttributeSet;

import com.peltenix.eframework.ui.BetterRecyclerView;
import com.peltenix.util.DisplayUtil;

public class MaxHeightRecycleView extends BetterRecyclerView {
    public MaxHeightRecycleView(Context context) {
        super(context);
    }

    public MaxHeightRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightRecycleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(DisplayUtil.dp2px(getContext(), 200),
                MeasureSpec.AT_MOST);
        super.onMeasure(widthSpec, expandSpec);
    }

}
