/*
 * Shows one tab per ProduceTabData entry, each an inflated ProductTabView showing the entry's
 * name, and hides itself when given no data. A selection listener added in the constructor records
 * the selected position and that entry's productCategoryId. It then passes the position to the
 * TabSelectListener, if one is set.
 */
package com.peltenix.fire.produce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.peltenix.fire.R;
import com.peltenix.fire.produce.net.data.ProduceTabData;
import com.peltenix.util.StringUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ProductTabLayout extends TabLayout {
    private int selectedPosition;
    private long productCategoryId;
    private List<ProduceTabData> tabDataList = new ArrayList<>();
    private TabSelectListener viewCallback;

    public ProductTabLayout(Context context) {
        this(context, null);
    }

    public void setTabData(List<ProduceTabData> dataList) {
        // When StringUtils.isNotEmpty reports the list as empty, the layout is hidden and the
        // previous tabs and tabDataList are kept as they were.
        if (!StringUtils.isNotEmpty(dataList)) {
            setVisibility(GONE);
            return;
        }
        this.tabDataList = dataList;
        setVisibility(VISIBLE);
        removeAllTabs();
        for (ProduceTabData produceTabData : dataList) {
            Tab tab = newTab();
            ProductTabView tabTitle = (ProductTabView) LayoutInflater.from(getContext()).inflate(R.layout.store_product_tab_view, null);
            tabTitle.setText(produceTabData.getName());
            tab.setCustomView(tabTitle);
            // Each tab is added with setSelected false, so no selection fires while the tabs are
            // still being built; the first tab is selected later.
            addTab(tab,false);
        }
        // After 100 ms, selecting index 0 fires onTabSelected. That sets selectedPosition to 0 and
        // productCategoryId from dataList.get(0), then notifies viewCallback.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                getTabAt(0).select();
            }
        }, 100);
    }

    public void setViewCallback(TabSelectListener viewCallback) {
        this.viewCallback = viewCallback;
    }

    public ProductTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProductTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        disableScrollableTabMinWidth();
        addOnTabSelectedListener(new OnTabSelectedListener() {
            @Override
            public void onTabReselected(Tab tab) {

            }

            @Override
            public void onTabSelected(Tab tab) {
                selectedPosition = tab.getPosition();
                // Relies on tab positions matching indexes in tabDataList, which holds because
                // setTabData adds exactly one tab per entry, in list order.
                productCategoryId = tabDataList.get(selectedPosition).getProductCategoryId();
                if (viewCallback != null) {
                    viewCallback.onTabSelected(selectedPosition);
                }
            }

            @Override
            public void onTabUnselected(Tab tab) {

            }
        });
    }

    /**
     * 通过反射把 TabLayout 的 scrollableTabMinWidth 置为 0
     */
    private void disableScrollableTabMinWidth() {
        try {
            // The field is looked up by name on TabLayout itself; if it is absent, the exception
            // is printed and the default minimum tab width stays.
            Field scrollableTabMinWidth = TabLayout.class.getDeclaredField("scrollableTabMinWidth");
            scrollableTabMinWidth.setAccessible(true);
            scrollableTabMinWidth.set(this, 0);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public interface TabSelectListener {
        public void onTabSelected(int position);
    }
}
