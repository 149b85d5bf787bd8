/*
 * A TabLayout that shows one tab per first-level TypeAllData. Each tab is a custom view holding a
 * USerStoreTabView label and a badge count. setTabData rebuilds all tabs and selects the first,
 * which reports position 0 to the listener registered through setViewCallback. updateTabBadge
 * later changes a single badge in place.
 */
package com.peltenix.euercenter.choose.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.peltenix.euercenter.R;
import com.peltenix.euercenter.choose.net.data.TypeAllData;
import com.peltenix.util.StringUtils;
import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class TypeTabLayout extends TabLayout{

    private TypeSelectListener listener;

    private List<TypeAllData> tabDataList = new ArrayList<>();

    public TypeTabLayout(Context context) {
        this(context,null);
    }

    public TypeTabLayout(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }

    public TypeTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs before any tab exists, so every tab added later is measured with the reduced
        // minimum width.
        disableScrollableTabMinWidth();
        addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if(listener != null){
                    listener.onTypeSelected(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    //disable tabLayout的最小宽度
    private void disableScrollableTabMinWidth() {
        try {
            // Reads a private field of the Material TabLayout by name. If the library has no field
            // with that name, the exception is caught and printed, and the default minimum width
            // stays.
            Field declaredField = TabLayout.class.getDeclaredField("scrollableTabMinWidth");
            declaredField.setAccessible(true);
            declaredField.set(this,0);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    public int getDefaultTabIndex(){
        return 0;
    }

    //外界更新类型带动的chooseNumber 变化
    public void updateTabBadge(int position,int chooseNumber){
        TabLayout.Tab tab = getTabAt(position);
        // Tabs without a custom view are skipped, and so is a position with no tab.
        if(tab == null || tab.getCustomView() == null){
            return;
        }
        TextView badgeView = tab.getCustomView().findViewById(R.id.tvChooseNumber);
        // Concatenating with an empty string selects setText(CharSequence); passing the int alone
        // would be read as a string resource id.
        badgeView.setText(""+chooseNumber);
        // For example, 0 hides the badge, while 3 shows it with the text 3.
        badgeView.setVisibility(chooseNumber == 0 ? GONE : VISIBLE);
    }

    public void setTabData(List<TypeAllData> tabDataList){
        // When StringUtils.isNotEmpty reports the list empty, the whole layout is hidden and the
        // method returns before removeAllTabs, so the old tabs stay in place underneath.
        if(!StringUtils.isNotEmpty(tabDataList)){
            setVisibility(GONE);
            return;
        }else{
            setVisibility(VISIBLE);
        }
        removeAllTabs();

        for(TypeAllData data : tabDataList){
            TabLayout.Tab tab = newTab();
            View tabView = LayoutInflater.from(getContext()).inflate(R.layout.user_store_type_tab_view,null);
            // The layout must declare tvTab as a USerStoreTabView; otherwise this assignment
            // throws ClassCastException.
            USerStoreTabView tvTab = tabView.findViewById(R.id.tvTab);
            tvTab.setText(data.getIndustryCategoryName());

            TextView chooseNumberView = tabView.findViewById(R.id.tvChooseNumber);
            if(data.getChooseNumber() == 0){
                chooseNumberView.setVisibility(GONE);
            }else{
                chooseNumberView.setVisibility(VISIBLE);
                chooseNumberView.setText(""+data.getChooseNumber());
            }

            tab.setCustomView(tabView);
            // Tabs are added unselected, so building them does not notify the listener once per
            // tab.
            addTab(tab,false);
        }
        TabLayout.Tab defaultTab = getTabAt(getDefaultTabIndex());
        // Because the list is known to be non-empty, tab 0 exists here. Since removeAllTabs left
        // nothing selected, selecting it calls the listener with 0.
        defaultTab.select();
    }

    public void setViewCallback(TypeSelectListener listener){
        this.listener = listener;
    }

    public interface TypeSelectListener{
        void onTypeSelected(int secondPos);
    }
}
