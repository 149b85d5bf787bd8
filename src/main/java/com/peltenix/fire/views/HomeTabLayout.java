/*
 * A TabLayout that shows one tab per category entry and remembers the selection by category id
 * rather than by position. setTabData replaces the list, rebuilds the tabs as inflated WorkTabView
 * labels, and then selects the tab whose id matches the stored selectedCategoryId. Selecting that
 * tab, or any later tab the user picks, runs the listener set up in the constructor. The listener
 * updates both selectedIndex and selectedCategoryId and then passes the index to the callback, so
 * a rebuilt list keeps the same category selected when it is still present.
 */
package com.peltenix.fire.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.peltenix.fire.R;
import com.peltenix.fire.work.net.data.ProductTabData;
import com.peltenix.util.StringUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class HomeTabLayout extends TabLayout {
    private List<ProductTabData.VideoCaseCategoryDtoListBean> subCategories = new ArrayList<>();
    /**
     * Category id of the last selected tab, still 0 before any selection. setTabData reads it
     * through findSelectedIndex to choose which tab to select.
     */
    private long selectedCategoryId;
    private TabSelectCallback callback;
    private int selectedIndex;

    public HomeTabLayout(Context context) {
        this(context,null);
    }

    public HomeTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public HomeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before any tab exists, so every tab added later is measured with the zeroed minimum
        // width.
        disableScrollableMinWidth();

        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabSelected(Tab tab) {
                selectedIndex = tab.getPosition();
                // Uses subCategories, so the list must be assigned before tabs are selected;
                // setTabData does this before adding and selecting tabs.
                selectedCategoryId = subCategories.get(selectedIndex).getVideoCaseCategoryId();
                if (callback!=null) {
                    callback.onTabSelected(selectedIndex);
                }
            }

            @Override
            public void onTabReselected(Tab tab) {

            }

            @Override
            public void onTabUnselected(Tab tab) {

            }
        });
    }

    /**
     * Writes 0 into the private scrollableTabMinWidth field of TabLayout by reflection. If the
     * field is absent or not writable, the exception is printed and the default minimum width
     * stays.
     */
    private void disableScrollableMinWidth() {
        try {
            Field declaredField = TabLayout.class.getDeclaredField("scrollableTabMinWidth");
            declaredField.setAccessible(true);
            declaredField.set(this,0);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     *  根据产品分类id 查找选中下标
     */
     public int findSelectedIndex() {
        // Falls back to 0 when no id matches. For example, ids [7, 9, 12] with selectedCategoryId
        // 9 give 1, and with 5 they give 0.
        int selectedIndex = 0;
        for ( int i= 0;i<subCategories.size();i++) {
             long productCategoryId = subCategories.get(i).getVideoCaseCategoryId();
             if (selectedCategoryId == productCategoryId) {
                 selectedIndex = i;
                 break;
             }
        }
        return selectedIndex;
     }

     public void setTabData(List<ProductTabData.VideoCaseCategoryDtoListBean> tabs) {
        // When the list is rejected, the layout is only hidden; the previous tabs and
        // subCategories stay as they were.
        if (!StringUtils.isNotEmpty(tabs)) {
            setVisibility(GONE);
            return;
        }
        this.subCategories = tabs;
        setVisibility(VISIBLE);
        removeAllTabs();

        for (ProductTabData.VideoCaseCategoryDtoListBean bean :  tabs) {
             Tab tab = newTab();
             // The inflated layout must be a WorkTabView, or the cast throws ClassCastException.
             TextView tabView = (WorkTabView) LayoutInflater.from(getContext()).inflate(R.layout.store_home_tab_view, null);
             tabView.setText(bean.getVideoCaseCategoryName());
             tab.setCustomView(tabView);
             // Passing false keeps each addTab from selecting a tab, so the listener fires only
             // for the select call below.
             addTab(tab,false);
        }

        Tab tabAt = getTabAt(findSelectedIndex());
        // After removeAllTabs no tab is selected, so this call runs onTabSelected, which records
        // the index and notifies the callback.
        tabAt.select();
    }

    public void setViewCallback(TabSelectCallback viewCallback) {
        this.callback = viewCallback;
    }

    public interface TabSelectCallback{
        void onTabSelected(int selectIndex);
    }
}
