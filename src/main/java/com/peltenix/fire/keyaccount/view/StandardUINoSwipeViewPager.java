/*
 * ViewPager whose swiping can be switched off with setCanSwipe. While swipeEnabled is false, both
 * touch methods return false without calling the superclass, so the pager neither intercepts nor
 * handles drags.
 */
package com.peltenix.fire.keyaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class StandardUINoSwipeViewPager  extends ViewPager {
    private boolean swipeEnabled = true;

    public StandardUINoSwipeViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return swipeEnabled && super.onTouchEvent(event);

    }
    public void setCanSwipe(boolean enabled){
        this.swipeEnabled	=	enabled;
    }

}
