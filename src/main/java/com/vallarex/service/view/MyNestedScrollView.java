/*
 * NestedScrollView that never scrolls itself to bring a child rectangle on screen, such as when a
 * child takes focus or asks to be shown. Returning 0 makes that automatic delta nothing, while
 * scrolling by the user or by explicit calls still works.
 */
package com.vallarex.service.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.core.widget.NestedScrollView;

public class MyNestedScrollView extends NestedScrollView {
    public MyNestedScrollView(Context context) {
        super(context);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int computeScrollDeltaToGetChildRectOnScreen(Rect rect) {//不为显示子视图而自动滚动
        return 0;
    }
}
