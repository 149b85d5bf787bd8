/*
 * Multi-line text box for use inside a scrolling parent. It keeps drags for itself while its own
 * text can scroll and gives them back once it reaches the top or bottom. onMeasure works out
 * whether the text overflows the box, and onTouchEvent asks the parent not to intercept while
 * scrolling is possible. onScrollChanged marks reaching an edge, after which dispatchTouchEvent
 * turns the rest of that gesture into a cancel until the next finger-down.
 */
package com.vallarex.service.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWithScrollView extends AppCompatEditText {
    private boolean canScroll;
    private boolean atEdge = false;
    private int scrollRange;

    public EditTextWithScrollView(Context context) {
        super(context);
        init();
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
    }


    private boolean checkScrollable() {
        int scrollY = getScrollY();
        // This is the text height minus the inner height between the compound paddings. For
        // example, 600 px of text in a 400 px box with 20 px padding on each side gives 600 - 360
        // = 240. Short text gives a negative range, and with scrollY at 0 the check below then
        // returns false.
        scrollRange = getLayout().getHeight() - (getHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        if (scrollRange == 0) {
            return false;
        }
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 滚动到边缘后取消本次触摸序列
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Each new gesture starts with the edge flag cleared.
            atEdge = false;
        }
        if (atEdge) {
            event.setAction(MotionEvent.ACTION_CANCEL);
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        canScroll = checkScrollable();
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        // An offset of 0 or scrollRange means the text sits at its top or bottom. The parent may
        // then intercept again, and the flag cancels the rest of this gesture.
        if (t == scrollRange || t == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            atEdge = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = super.onTouchEvent(event);

        // The parent is held off only while the text overflows and no edge has been hit in this
        // gesture. Otherwise it is explicitly allowed to intercept.
        if (canScroll) {
            if (!atEdge) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        return handled;
    }
}
