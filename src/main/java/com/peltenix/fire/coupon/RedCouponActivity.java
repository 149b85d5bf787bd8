/*
 * Shows a coupon screen with four tabs over a ViewPager2 of OrderChildFragment pages. onCreate
 * binds the views, then initData builds the pages, hands them to CouponFragmentAdapter and links
 * tabs and pages through TabLayoutMediator. Only after that link are the tabs given TextView
 * custom views, whose size, colour and weight then follow selection. The tabTitles array and the
 * fragment list share one order, so the title at index i labels the page built with
 * newInstance(i).
 */
package com.peltenix.fire.coupon;

import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.peltenix.fire.R;
import com.peltenix.fire.order.OrderChildFragment;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.views.BaseTitleView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;

public class RedCouponActivity extends BaseFragmentActivity implements View.OnClickListener{

    private BaseTitleView titleView;

    private ViewPager2 viewPager;
    private TabLayout tabLayout;

    private CouponFragmentAdapter adapter;
    // Tab标题 ["全部", "现金券", "满减券", "折扣券"]
    private String[] tabTitles = new String[] {"全部", "现金券", "满减券", "折扣券"};

    /**
     * Filled once in initViewPager and handed by reference to the adapter, which reads it for both
     * the page count and the page lookup.
     */
    private ArrayList<OrderChildFragment> fragments = new ArrayList<>();

    private void initData(){
        //初始化tab
        initViewPager();
    }

    /**
     * 初始化tab栏样式
     */
    private void initTabStyles(){
        // Wraps each tab's text in a plain TextView so the selection listener below can restyle
        // it; tabs whose custom view is missing or not a TextView are ignored by that listener.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);

            TextView textView = new TextView(this);
            if (tabAt != null) {
                textView.setText(tabAt.getText());
                textView.setGravity(Gravity.CENTER);

                tabAt.setCustomView(textView);
            }
        }

        // Selected tabs get 16dp bold dark text and unselected ones 14dp normal grey text; the
        // listener reacts only to selection changes, so it does not style the tab that is already
        // selected when it is added.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null) return;
                if (tab.getCustomView() == null) return;
                if (tab.getCustomView() instanceof TextView) {
                    // 文字大小设置为 16dp
                    ((TextView)tab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    // 文字颜色设置成 #232323
                    ((TextView)tab.getCustomView()).setTextColor(0xFF232323);
                    // 文字字体设置成 粗体
                    ((TextView)tab.getCustomView()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab == null) return;
                if (tab.getCustomView() == null) return;

                if (tab.getCustomView() instanceof TextView) {
                    // 文字大小设置为 14dp
                    ((TextView)tab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    // 文字颜色设置成 #999999
                    ((TextView)tab.getCustomView()).setTextColor(0xFF999999);
                    // 文字字体设置成 常规
                    ((TextView)tab.getCustomView()).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        });

        // The first tab is already selected by the time the listener is added, and no change event
        // fires for it, so it gets the selected style by hand here; the other tabs keep plain
        // TextView defaults until they are first unselected.
        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        if (tabAt != null && tabAt.getCustomView() != null) {
            // 文字大小设置为 16dp
            ((TextView)tabAt.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            // 文字颜色设置成 #232323
            ((TextView)tabAt.getCustomView()).setTextColor(0xFF232323);
            // 文字字体设置成 粗体
            ((TextView)tabAt.getCustomView()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }

    private void initViews(){

        viewPager = (ViewPager2) findViewById(R.id.viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);

        titleView = (BaseTitleView) findViewById(R.id.titleView);

        titleView.setRight(0xFFB69658);
        titleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    private void initViewPager(){

        for (int i = 0; i < tabTitles.length; i++) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(tabTitles[i]);
            tabLayout.addTab(tab);
        }

        // Each argument equals the page's position and the index of its title in tabTitles, so the
        // four pages line up with the four titles.
        OrderChildFragment allFragment = OrderChildFragment.newInstance(0);
        OrderChildFragment cashFragment = OrderChildFragment.newInstance(1);
        OrderChildFragment fullFragment = OrderChildFragment.newInstance(2);
        OrderChildFragment discountFragment = OrderChildFragment.newInstance(3);

        fragments.add(allFragment);
        fragments.add(cashFragment);
        fragments.add(fullFragment);
        fragments.add(discountFragment);


        adapter = new CouponFragmentAdapter(this, fragments);
        viewPager.setAdapter(adapter);
        // A limit of 4 reaches every other page from any position, so all four pages stay laid out
        // once created instead of being rebuilt while swiping.
        viewPager.setOffscreenPageLimit(4);

        // 连接 TabLayout 和 ViewPager2 ，实现tab跟fragment联动
        new TabLayoutMediator(tabLayout, viewPager,
                new TabLayoutMediator.TabConfigurationStrategy() {
                    @Override
                    public void onConfigureTab(TabLayout.Tab tab, int position) {
                        // attach() rebuilds the tab list from the adapter's item count and labels
                        // each tab here by position, so tabTitles needs at least as many entries
                        // as there are fragments.
                        tab.setText(tabTitles[position]);
                    }
                }).attach();


        // Must run after attach(), because attach() replaces the tabs, and any custom views set
        // before it would be dropped along with the old tabs.
        initTabStyles();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.coupon_activity);
        // Views must be found first, since initData reads tabLayout and viewPager straight away.
        initViews();
        initData();


    }
}
