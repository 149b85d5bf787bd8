/*
 * An edit box that shares vertical drags with a scrolling parent. While its own text can still
 * scroll, it asks the parent not to intercept touches; once its scroll reaches the top or bottom,
 * it lets the parent take over. canVerticalScroll computes how far the text overflows and stores
 * that in offsetHeight, which onScrollChanged compares against to detect the bottom edge. The edge
 * flag is reset on every touch-down and, once set, turns the rest of that gesture into cancel
 * events for this view.
 */
package com.vallarex.order.other.sure.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

import com.peltenix.util.Logger;

public class EditTextWithScrollView extends AppCompatEditText {
    private int offsetHeight;
    private boolean verticalScrollable;
    private boolean scrolledToEdge = false;

    public EditTextWithScrollView(Context context) {
        super(context);
        init();
    }


    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
    }

    /**
     * 判断当前控件内容是否可竖直滚动
     *
     * @return 可否滚动
     */
    private boolean canVerticalScroll() {
        int scrollY = getScrollY();
        // Overflow is the text layout height minus the visible area between the compound paddings.
        // For example, a layout of 600, a view of 400 and paddings of 20 and 20 give 600 - 360 =
        // 240 pixels of scroll range.
        int height = getLayout().getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        offsetHeight = height;
        if (height <= 0) {
            return false;
        } else {
            return scrollY > 0 || scrollY < height - 1;
        }
    }

    /**
     * 事件分发开始的地方
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // DOWN事件开始，重置滚动边界标志位
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            scrolledToEdge = false;
        }
        // This check runs after the reset, so a touch-down is never cancelled; only the later
        // events of a gesture that has hit an edge are.
        if (scrolledToEdge) {
            // 已滚动到边界，取消后续事件
            ev.setAction(MotionEvent.ACTION_CANCEL);
        }
        Logger.log("verticalScrollable " + verticalScrollable);
        Logger.log("scrolledToEdge " + scrolledToEdge);
        Logger.log("sdsadas canVerticalScroll" + canVerticalScroll());
        if (!canVerticalScroll() || scrolledToEdge) {
            // 不可竖直滚动或已滚动到边界，允许父控件拦截触摸事件
            getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            // 不允许父控件拦截触摸事件
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 每次重测量自身后都要确定下当前状态是否可滚动
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        verticalScrollable = canVerticalScroll();
    }

    /**
     * 竖直方向滚动时，判断是否在顶部或底部，决定触摸事件的最终归属
     */
    @Override
    protected void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);

        Logger.log("onScrollChanged vert " + vert);
        Logger.log("onScrollChanged offsetHeight " + offsetHeight);
        // vert equals offsetHeight at the bottom, 240 in the example above, and 0 at the top.
        // Either one releases the parent for the rest of the gesture.
        if (vert == offsetHeight || vert == 0) {
            // 这两个条件都可以判定为滚动到边界
            getParent().requestDisallowInterceptTouchEvent(false);
            scrolledToEdge = true;
        }
    }
}
