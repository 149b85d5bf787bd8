/*
 * Hosts five OrderChildFragment pages, for order types 0 to 4, in a ViewPager linked to a
 * TabLayout. After onContentAdded finds the views and pads the top bar by the status bar height,
 * populateTabs builds the pages and adapter, links the tabs and then styles them, drawing the
 * selected tab larger and bold. reset returns to the first page and calls each child's
 * onTabReselected hook, and every resume sets a light status bar.
 */
package com.peltenix.fire.order;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peltenix.fire.BaseHomeFragment;
import com.peltenix.fire.R;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.Logger;
import com.peltenix.util.StatusBarUtils;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * 我的订单
 */
public class OrderFragment extends BaseHomeFragment implements View.OnClickListener {
    private ViewPager viewPager;
    private TabLayout tabLayout;
    private LinearLayout topLayout;

    private OrderPagerAdapter pagerAdapter;

    /**
     * Holds the five children in tab order; the pager adapter receives this list together with
     * tabTitles.
     */
    private ArrayList<OrderChildFragment> childFragments = new ArrayList<>();
    /**
     * Its length, 5, sets how many tabs populateTabs adds and matches the five child fragments
     * given to the adapter.
     */
    private String[] tabTitles = {"","","","",""};

    private void setup() {
        populateTabs();
    }

    private void styleTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            TextView tabView = new TextView(getContext());
            if( tab != null){
                tabView.setText(tab.getText());
                tabView.setGravity(Gravity.CENTER);
                tab.setCustomView(tabView);
            }
        }
        // Selected tabs get 16dp bold text in 0xFF232323, unselected ones 14dp normal text in
        // 0xFF999999; tabs without a TextView custom view are left unchanged.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab g) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab g) {
                if (g != null && g.getCustomView() != null && g.getCustomView() instanceof TextView) {
                    ((TextView) g.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    ((TextView) g.getCustomView()).setTextColor(0xFF232323);
                    ((TextView) g.getCustomView()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab g) {
                if (g != null && g.getCustomView() != null && g.getCustomView() instanceof TextView) {
                    ((TextView) g.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    ((TextView) g.getCustomView()).setTextColor(0xFF999999);
                    ((TextView) g.getCustomView()).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        });
        // The listener is added after the first tab is already selected, so its selected style is
        // applied by hand here; onTabSelected fires only for later changes.
        TabLayout.Tab tab = tabLayout.getTabAt(0);
        if (tab != null && tab.getCustomView() != null) {
            ((TextView) tab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            ((TextView) tab.getCustomView()).setTextColor(0xFF232323);
            ((TextView) tab.getCustomView()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    private void populateTabs() {
        // These tabs are added before setupWithViewPager, which rebuilds the tab list from the
        // pager adapter's titles.
        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles[i]);
            tabLayout.addTab(tab);
        }
        OrderChildFragment orderChildFragment1 = OrderChildFragment.newInstance(0);
        OrderChildFragment orderChildFragment2 = OrderChildFragment.newInstance(1);
        OrderChildFragment orderChildFragment3 = OrderChildFragment.newInstance(2);
        OrderChildFragment orderChildFragment4 = OrderChildFragment.newInstance(3);
        OrderChildFragment orderChildFragment5 = OrderChildFragment.newInstance(4);
        childFragments.add(orderChildFragment1);
        childFragments.add(orderChildFragment2);
        childFragments.add(orderChildFragment3);
        childFragments.add(orderChildFragment4);
        childFragments.add(orderChildFragment5);
        pagerAdapter = new OrderPagerAdapter(getChildFragmentManager(), childFragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 5 with five pages keeps every page alive once created, so switching tabs does
        // not rebuild their views.
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
        // Must follow setupWithViewPager so the custom TextViews land on the tabs that call
        // produces.
        styleTabs();
    }

    @Override
    protected void onContentAdded(View view) {
        super.onContentAdded(view);
        // These must be found before setup, which uses viewPager and tabLayout.
        viewPager = view.findViewById(R.id.viewPager);
        tabLayout = view.findViewById(R.id.tabLayout);
        topLayout = view.findViewById(R.id.lineTop);
        if (getContext() != null) {
            // Top padding equal to the status bar height keeps the top bar below it.
            topLayout.setPadding(0, StatusBarUtils.getStatusBarHeight(getContext()), 0, 0);
        }
        setup();
    }

    @Override
    public View createContentView() {
        // Inflated without a parent, so no container layout params are applied to the root.
        return LayoutInflater.from(getContext()).inflate(R.layout.store_order_fragment, null, false);
    }

    @Override
    public String getTitleText() {
        return "";
    }

    @Override
    public int getPlaceholderId() {
        return R.drawable.home_tab_order_selector;
    }

    @Override
    public void reset() {
        // After returning to the first page, each child's onTabReselected runs; BaseOrderFragment
        // leaves it empty and OrderChildFragment does not override it.
        super.reset();
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
        for (int i = 0; i < childFragments.size(); i++) {
            BaseOrderFragment fragment = childFragments.get(i);
            if (fragment != null) {
                fragment.onTabReselected();
            }
        }
    }

    @Override
    public void showFirstPage() {
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A non-Activity context makes the cast throw ClassCastException, which is caught and its
        // stack trace printed.
        try {
            Activity activity = (Activity) context;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void refreshPage() {

    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.log("");
        if (getActivity() != null) {
            // Reapplied on every resume while attached to an activity.
            StatusBarUtils.setLightStatusBar(getActivity(), true, false);
        }
    }

}
