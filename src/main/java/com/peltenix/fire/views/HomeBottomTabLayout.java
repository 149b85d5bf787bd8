/*
 * Builds one equally wide text tab per page of a HomeFragmentPagerAdapter, using each page's title
 * and optional top icon, and forwards taps to the listener by index. populateTabs removes the old
 * tabs, rebuilds them and selects the first. setCurrentIndex only changes which child is drawn
 * selected, so the owner calls it when the page changes; a tap alone does not move the highlight.
 */
package com.peltenix.fire.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenix.fire.BaseHomeFragment;
import com.peltenix.fire.HomeFragmentPagerAdapter;
import com.peltenix.util.DisplayUtil;

/**
 * The home screen's bottom bar: one tab per page, with the page's icon and title; a tap reports
 * the tab's index, and the current tab is shown selected.
 */
public class HomeBottomTabLayout extends LinearLayout {
    private TabSelectListener listener;

    public HomeBottomTabLayout(Context context) {
        this(context, null);
    }

    public HomeBottomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewCallback(TabSelectListener listener) {
        this.listener = listener;
    }

    public void populateTabs(HomeFragmentPagerAdapter adapter) {
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            // getItem is called once per page here only to read its title and icon.
            BaseHomeFragment page = adapter.getItem(i);
            TextView tab = new TextView(getContext());
            tab.setGravity(Gravity.CENTER);
            tab.setText(page.getTitleText());
            // A page that returns View.NO_ID gets a tab with text only.
            if (page.getPlaceholderId() != View.NO_ID) {
                tab.setCompoundDrawablesWithIntrinsicBounds(0, page.getPlaceholderId(), 0, 0);
            }
            tab.setPadding(0, DisplayUtil.dp2px(getContext(), 4), 0, DisplayUtil.dp2px(getContext(), 4));
            // Copied into a final local so that each click listener keeps its own index.
            final int index = i;
            tab.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onTabSelected(index);
                }
            });
            // Width 0 with weight 1 splits the bar equally; with four pages, each tab takes a
            // quarter.
            addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        setCurrentIndex(0);
    }

    public void setCurrentIndex(int index) {
        for (int i = 0; i < getChildCount(); i++) {
            // An index outside the range leaves every tab unselected.
            getChildAt(i).setSelected(i == index);
        }
    }

    public interface TabSelectListener {
        void onTabSelected(int index);
    }
}
