/*
 * Extends the app bar's scrolling-view behavior so the child laid out below an AppBarLayout also
 * gets bottom padding equal to the bar's remaining scroll distance. The first dependency passed in
 * is cached as the AppBarLayout used for every later computation.
 */
package com.peltenix.fire.keyaccount.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FixScrollingFooterBehavior extends AppBarLayout.ScrollingViewBehavior  {
    private AppBarLayout appBarLayout;

    private int computeBottomOffset(AppBarLayout appBarLayout) {
        // getTop is 0 when the bar is fully expanded and minus the total scroll range when it is
        // fully collapsed. With a range of 200, the result runs from 200 down to 0.
        return appBarLayout.getTotalScrollRange() + appBarLayout.getTop();
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (appBarLayout == null) {
            appBarLayout = (AppBarLayout) dependency;
        }
        boolean handled = super.onDependentViewChanged(parent, child, dependency);
        // Pad the bottom by the app bar's remaining scroll so the footer stays visible
        int bottomOffset = computeBottomOffset(appBarLayout);
        // Padding is set and a layout is requested only when the value changes, so unchanged
        // callbacks cost nothing.
        boolean shouldUpdate = bottomOffset != child.getPaddingBottom();
        if (shouldUpdate) {
            child.setPadding(
                    child.getPaddingLeft(),
                    child.getPaddingTop(),
                    child.getPaddingRight(),
                    bottomOffset
            );
            child.requestLayout();
        }
        // Reports a change if the superclass moved the child or if the padding changed.
        return shouldUpdate || handled;
    }

    public FixScrollingFooterBehavior() {

    }
    public FixScrollingFooterBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

}
