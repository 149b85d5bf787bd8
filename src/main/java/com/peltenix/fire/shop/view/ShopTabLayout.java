/*
 * Top-level category tab strip. setTabData builds one ShopTabView tab for each ProductTabData, and
 * the selection listener keeps the selected index and category id and reports the index to the
 * callback. An empty list hides the strip. After a rebuild the first tab is selected 100ms later,
 * which triggers the callback with index 0.
 */
package com.peltenix.fire.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.peltenix.fire.R;
import com.peltenix.fire.work.net.data.ProductTabData;
import com.peltenix.util.StringUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ShopTabLayout extends TabLayout {

    public interface ShopTabSelectCallback {

        void onIndexSelected(int i);
    }

    private List<ProductTabData>   tabData = new ArrayList<>();
    private ShopTabSelectCallback viewCallback;
    private int                   selectedIndex;
    /**
     * The category id of the tab last selected, read from tabData at selection time.
     */
    private long                  selectedCategoryId;

    public ShopTabLayout(Context context) {
        this(context, null);
    }

    public ShopTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableScrollableTabs();
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(Tab tab) {

            }

            @Override
            public void onTabSelected(Tab tab) {
                selectedIndex = tab.getPosition();
                // tab.getPosition() indexes tabData, so tabs must be built from the same list and in the
                // same order.
                selectedCategoryId = tabData.get(selectedIndex).getVideoCaseCategoryId();
                if (viewCallback != null) {
                    viewCallback.onIndexSelected(selectedIndex);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {

            }
        });
    }

    private void disableScrollableTabs() {
        try {
            // Sets TabLayout's private scrollableTabMinWidth to 0 so tabs in scrollable mode can
            // shrink to their text. If the field is not found, the exception is caught and the
            // default minimum width stays.
            Field field = TabLayout.class.getDeclaredField("scrollableTabMinWidth");
            field.setAccessible(true);
            field.set(this, 0);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public void setTabData(List<ProductTabData> data) {
        // On an empty list the strip is hidden, and the earlier tabs and tabData are left as they
        // were.
        if (!StringUtils.isNotEmpty(data)) {
            setVisibility(GONE);
            return;
        }
        this.tabData = data;
        setVisibility(VISIBLE);
        // Clearing first makes tab positions match indexes in the new list.
        removeAllTabs();
        for (ProductTabData tabDatum : data) {
            Tab            tab  = newTab();
            // Inflated with no parent; the layout's root view must be a ShopTabView or the cast
            // fails.
            ShopTabView    view = (ShopTabView) LayoutInflater.from(getContext()).inflate(R.layout.store_home_tab_view, null);
            view.setText(tabDatum.getVideoCaseCategoryName());
            tab.setCustomView(view);
            // false keeps each add from selecting a tab; the single selection happens in the
            // delayed run below.
            addTab(tab, false);
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The list is non-empty here, so tab 0 exists. Selecting it fires onTabSelected
                // and through it the callback.
                Tab tab = getTabAt(0);
                tab.select();
            }
        }, 100);
    }

    public void setViewCallback(ShopTabSelectCallback viewCallback) {
        this.viewCallback = viewCallback;
    }
}
