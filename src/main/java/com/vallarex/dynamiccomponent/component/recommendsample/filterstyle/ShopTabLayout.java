/*
 * Shows a row of category tabs, each a ShopTabView with the category name. setTabData rebuilds the
 * tabs without selecting any, then selects the first one 200 ms later. Every selection, that one
 * included, marks the matching Data as selected and passes its index to the TabSelectListener.
 */
package com.vallarex.dynamiccomponent.component.recommendsample.filterstyle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.peltenix.util.CollectionUtils;
import com.vallarex.dynamiccomponent.R;
import com.vallarex.dynamiccomponent.component.recommendsample.filterstyle.SampleTabComponentModel.Data;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.List;

public class ShopTabLayout extends TabLayout {

    private TabSelectListener viewCallback;
    private List<Data> tabData;
    private int selectedIndex;

    public ShopTabLayout(Context context) {
        this(context, null);
    }

    public ShopTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShopTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        resetMinTabWidth();
        // 手动完成tab的选择点击检测
        addOnTabSelectedListener(new d_2(){
            @Override
            public void onTabReselected(Tab tab) {
            }

            @Override
            public void onTabSelected(Tab tab) {
                selectedIndex = tab.getPosition();
                updateSelection(selectedIndex);
                if (viewCallback != null) viewCallback.onTabIndexSelected(selectedIndex);
            }

            @Override
            public void onTabUnselected(Tab tab) {
            }
        });
    }

    private void updateSelection(int selection) {
        for (int i = 0; i < tabData.size(); i++) {
            tabData.get(i).isSelected = selection == i;
        }
    }

    // 通过反射将tab的最小宽度置为0
    private void resetMinTabWidth() {
        try {
            Field field = TabLayout.class.getDeclaredField("scrollableTabMinWidth");
            field.setAccessible(true);
            field.set(this, 0);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public List<Data> getTabList() {
        return tabData;
    }

    public void setTabData(List<Data> list) {
        // A null or empty list only hides the row; earlier tabs and tabData are kept.
        if (!CollectionUtils.isNotEmpty(list)){
            setVisibility(GONE);
            return;
        }
        tabData = list;
        setVisibility(VISIBLE);
        removeAllTabs();
        for (Data data : list) {
            Tab tab = newTab();
            ShopTabView tabView = createTabView();
            tabView.setText(data.getVideoCaseCategoryName());
            tab.setCustomView(tabView);
            // Passing false keeps addTab from selecting, so no callback fires until the delayed
            // select below.
            addTab(tab, false);
        }

        // Selecting tab 0 fires onTabSelected and the listener with index 0; getTabAt returns null
        // if no tab exists by then.
        postDelayed(() -> {
            Tab tabAt = getTabAt(0);
            if (tabAt != null) tabAt.select();
        }, 200);
    }

    public void setViewCallback(TabSelectListener viewCallback) {
        this.viewCallback = viewCallback;
    }

    private ShopTabView createTabView() {
        // A null parent means the layout's root layout attributes are not applied; the cast
        // requires the layout's root to be a ShopTabView.
        return (ShopTabView) LayoutInflater.from(getContext()).inflate(R.layout.component_tab_text_view, null);
    }

    public interface TabSelectListener{
        void onTabIndexSelected(int index);
    }

}
