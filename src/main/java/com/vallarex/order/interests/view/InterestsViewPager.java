/*
 * A ViewPager whose touch paging stays off until setCanSwipe(true); pages can still be changed
 * from code.
 */
package com.vallarex.order.interests.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class InterestsViewPager extends ViewPager {

    private boolean canSwipe = false;

    public InterestsViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When canSwipe is false the && short-circuits, so super never receives the event and no
        // drag can begin.
        return canSwipe && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canSwipe && super.onTouchEvent(ev);
    }

    public void setCanSwipe(boolean canSwipe) {
        this.canSwipe = canSwipe;
    }
}
