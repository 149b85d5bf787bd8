/*
 * A NestedScrollView that does not scroll on its own to bring a requested child rectangle, such as
 * a focused field, into view.
 */
package com.vallarex.order.other.sure.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class NoAutoScrollView extends NestedScrollView {
    public NoAutoScrollView(Context context) {
        super(context);
    }

    public NoAutoScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoAutoScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * A zero delta leaves the scroll position as it is, so only user drags or explicit scroll
     * calls move the content.
     */
    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {
        return 0; //return 0 ,不让自动滚动
    }
}
