/*
 * Second-level tab strip for the subcategories of a chosen top category. Tabs are built from a
 * list the same way as in ShopTabLayout, but a rebuild reselects by category id instead of always
 * choosing the first tab. setTabData looks for the previously selected id in the new list, falls
 * back to index 0, and selects at once, so the callback fires during setTabData itself.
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

public class SubTabLayout extends TabLayout {

    public interface SubTabSelectCallback {

        void onIndexSelected(int i);
    }

    private List<ProductTabData.VideoCaseCategoryDtoListBean> tabBeans = new ArrayList<>();
    private SubTabSelectCallback                                   viewCallback;
    private int                                                    selectedIndex;
    /**
     * Kept across rebuilds so the same subcategory can be reselected. It starts at 0.
     */
    private long                                                   selectedCategoryId;

    public SubTabLayout(Context context) {
        this(context, null);
    }

    public SubTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableScrollableTabs();
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(Tab tab) {

            }

            @Override
            public void onTabSelected(Tab tab) {
                selectedIndex = tab.getPosition();
                // Tab positions index tabBeans, so tabs must be built from this list in its order.
                selectedCategoryId = tabBeans.get(selectedIndex).getVideoCaseCategoryId();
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
            Field field = TabLayout.class.getDeclaredField("scrollableTabMinWidth");
            field.setAccessible(true);
            field.set(this, 0);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans for the first bean whose id equals selectedCategoryId. Example: the last selected id
     * was 42 and the new ids are [7, 42, 9], so the result is 1; with no match the result is 0.
     */
    public int findSelectedIndex() {
        int selected = 0;
        for (int i = 0; i < tabBeans.size(); i++) {
            ProductTabData.VideoCaseCategoryDtoListBean tabData = tabBeans.get(i);
            long id = tabData.getVideoCaseCategoryId();
            if (selectedCategoryId == id) {
                selected = i;
                break;
            }
        }
        return selected;
    }

    public void setTabData(List<ProductTabData.VideoCaseCategoryDtoListBean> data) {
        // On an empty list the strip is hidden, and the earlier tabs and tabBeans are kept.
        if (!StringUtils.isNotEmpty(data)) {
            setVisibility(GONE);
            return;
        }
        this.tabBeans = data;
        setVisibility(VISIBLE);
        removeAllTabs();
        for (ProductTabData.VideoCaseCategoryDtoListBean tabDatum : data) {
            Tab            tab  = newTab();
            SubTabView view = (SubTabView) LayoutInflater.from(getContext()).inflate(R.layout.store_product_sub_tab_view, null);
            view.setText(tabDatum.getVideoCaseCategoryName());
            tab.setCustomView(view);
            // false stops the adds from selecting a tab, so the only selection is the one made
            // below.
            addTab(tab,false);
        }

        // Runs after tabBeans is replaced, so the search uses the new list. The select then
        // overwrites selectedCategoryId with the chosen tab's id.
        int index = findSelectedIndex();
        Tab tab = getTabAt(index);
        tab.select();

    }

    public void setViewCallback(SubTabSelectCallback viewCallback) {
        this.viewCallback = viewCallback;
    }
}
