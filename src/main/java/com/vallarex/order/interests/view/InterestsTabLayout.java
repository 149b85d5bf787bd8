/*
 * Rebuilds a tab strip with one custom-styled tab per contract and reports selections to a single
 * callback. The host sets company mode and the callback, then calls bindContracts. Company mode
 * changes the colors and sizes handed to each tab view, and after a short delay it selects the tab
 * whose contract matches the requested id. Every selection reaches the callback, but a reselection
 * reaches it only outside company mode.
 */
package com.vallarex.order.interests.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.peltenix.util.StringUtils;
import com.peltenix.util.DisplayUtil;
import com.vallarex.order.R;
import com.vallarex.order.interests.net.data.ContractsData;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class InterestsTabLayout extends TabLayout {

    /**
     * Reset to 0 by each bindContracts call and read later by the delayed runnable, not at bind
     * time.
     */
    private int selectedPosition;
    private boolean company;

    // Clears TabLayout's private minimum width for scrollable tabs via reflection
    private void disableScrollableTabMinWidth() {
        try {
            Field declaredField = TabLayout.class.getDeclaredField("scrollableTabMinWidth");
            declaredField.setAccessible(true);
            declaredField.set(this, 0);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public interface TabClickCallback {
        void onTabClick(int position);
    }

    private TabClickCallback viewCallback;

    public InterestsTabLayout(Context context) {
        this(context, null);
    }

    public void setCompany(boolean company) {
        this.company = company;
    }

    public void setViewCallback(TabClickCallback viewCallback) {
        this.viewCallback = viewCallback;
    }

    public InterestsTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public InterestsTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new ArrayList<>();
        // Runs after super so the field exists on this instance; if the lookup fails, a stack
        // trace is printed and the default minimum width stays.
        disableScrollableTabMinWidth();
        this.addOnTabSelectedListener(new OnTabSelectedListener() {

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            // This path sends tab.getPosition() to the callback whenever a callback is set, in either mode.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (viewCallback != null) {
                    viewCallback.onTabClick(tab.getPosition());
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // In company mode, reselecting the current tab, including a delayed select of a
                // tab that is already selected, does not reach the callback.
                if (viewCallback != null && !company) {
                    viewCallback.onTabClick(tab.getPosition());
                }
            }

        });
    }

    public void bindContracts(List<ContractsData> contracts, String contractId) {
        // When the list counts as empty, the strip is hidden and the method returns before the
        // existing tabs are touched.
        if (!StringUtils.isNotEmpty(contracts)) {
            setVisibility(GONE);
            return;
        }
        setVisibility(VISIBLE);

        // Clearing first makes a repeated bind replace the tabs instead of appending to them.
        removeAllTabs();

        int selectColor = company ? 0xffffffff : 0xff232323;
        int unSelectColor = company ? 0xfff4f4f4 : 0xff999999;
        int selectSize = company ? 16 : 14;
        int rightPadding = company ? DisplayUtil.dp2px(getContext(), 42) : DisplayUtil.dp2px(getContext(), 30);
        this.selectedPosition = 0;
        for (int i = 0; i < contracts.size(); i++) {
            ContractsData data = contracts.get(i);
            // A null entry gets no tab, so tab indices can fall behind list indices.
            if (data == null) {
                continue;
            }
            // Records the tab index of the entry whose id matches contractId. If nothing matches,
            // selectedPosition stays at 0.
            if (StringUtils.isEqual(data.getContractId(), contractId)) {
                // getTabCount is used rather than i because nulls are skipped: for [A, null, B]
                // with contractId equal to B's id, B becomes tab 1, not 2.
                this.selectedPosition = getTabCount();
            }
            TabLayout.Tab newTab = newTab();
            InterestsTabView view = (InterestsTabView) LayoutInflater.from(getContext()).inflate(R.layout.order_interests_tab_view, null);
            view.setSelectColor(selectColor);
            view.setUnSelectColor(unSelectColor);
            view.setSelectSize(selectSize);
            view.setRightPadding(rightPadding);
            view.setText(data.getTabName());
            newTab.setCustomView(view);
            // Passing false adds the tab unselected, so outside company mode this method selects
            // no tab itself.
            addTab(newTab, false);
        }
        if (company) {
            // The runnable reads selectedPosition when it runs 100 ms later, so a rebind before
            // then changes which tab it selects; the select fires onTabSelected and so the
            // callback.
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    getTabAt(selectedPosition).select();
                }
            }, 100);
        }
    }
}
