/*
 * Shows the subscription orders for one order id in eight tabbed pages, one SubscribeChildFragment
 * per status code. onCreate inflates the layout, then initViews leads through readIntent to
 * setupViewPager. setupViewPager builds the fragments, attaches them to the ViewPager and links
 * the TabLayout. setupTabs then swaps in TextView tab labels that become larger and bold when
 * selected. A request-111 result of RESULT_OK from a child screen sets needRefresh, and the next
 * back press then finishes with RESULT_OK, so a caller that used startSubscribeListForResult can
 * reload.
 */
package com.vallarex.order.subscribe;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.order.R;
import com.vallarex.order.subscribe.list.SubscribeChildFragment;
import com.vallarex.order.subscribe.list.SubscribePagerAdapter;
import com.vallarex.standarduibase.view.StandardUIBaseTitleView;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class SubScribeListActivity extends BaseFragmentActivity implements View.OnClickListener {

    private ViewPager viewPager;
    private TabLayout tabLayout;
    /**
     * Filled once in setupViewPager, in the same order as statusCodes.
     */
    private ArrayList<SubscribeChildFragment> fragments = new ArrayList<>();
    private SubscribePagerAdapter pagerAdapter;
    /**
     * Set only by onActivityResult and read only by onBackPressed.
     */
    private boolean needRefresh;
    /**
     * Index-aligned with tabTitles: the code at index i goes to the fragment shown under title i,
     * so both arrays must keep the same length and order.
     */
    public static String[] statusCodes = {"", "10", "11", "20", "21", "30", "31", "40"};
    private long orderId;

    private void initViews() {
        viewPager = findViewById(R.id.viewPager);
        tabLayout = findViewById(R.id.tabLayout);
        StandardUIBaseTitleView titleView = findViewById(R.id.titleView);
        titleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Runs after the tab layout and pager are found, since setupViewPager uses both.
        readIntent();
    }

    private String[] tabTitles = {"全部", "待预约", "待接单", "待上门", "拍摄中", "制作中",
            "待收片", "已收片"};

    private void readIntent() {
        // A missing extra yields 0, which is still passed to every fragment.
        orderId = getIntent().getLongExtra("orderId", 0);
        setupViewPager();
    }

    private void setupViewPager() {
        for (String title : tabTitles) {
            TabLayout.Tab tab = tabLayout.newTab();
            tab.setText(title);
            tabLayout.addTab(tab);
        }

        // Creates one fragment per code, and each fragment gets the same orderId.
        for (String code : statusCodes) {
            SubscribeChildFragment fragment = SubscribeChildFragment.newInstance(code, orderId);
            fragments.add(fragment);
        }

        pagerAdapter = new SubscribePagerAdapter(getSupportFragmentManager(),
                fragments, tabTitles);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 8 keeps all eight pages alive instead of destroying distant ones while
        // swiping.
        viewPager.setOffscreenPageLimit(8);
        // setupWithViewPager rebuilds the tabs from the adapter, replacing the tabs added above,
        // so setupTabs must run after this call to style the final tabs.
        tabLayout.setupWithViewPager(viewPager);
        setupTabs();
    }

    private void setupTabs() {
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            // Each tab gets a plain centered TextView so that its size, color and weight can
            // change with selection.
            TextView tabTextView = new TextView(this);

            if (tab != null) {
                tabTextView.setText(tab.getText());
                tabTextView.setGravity(Gravity.CENTER);
                tab.setCustomView(tabTextView);
            }
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null
                        && tab.getCustomView() instanceof TextView) {
                    ((TextView) tab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
                    ((TextView) tab.getCustomView()).setTextColor(0xff232323);
                    ((TextView) tab.getCustomView()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    // Switches pages without animation, and only when the tab carries a TextView
                    // custom view.
                    viewPager.setCurrentItem(tab.getPosition(), false);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                if (tab != null && tab.getCustomView() != null
                        && tab.getCustomView() instanceof TextView) {
                    ((TextView) tab.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    ((TextView) tab.getCustomView()).setTextColor(0xff999999);
                    ((TextView) tab.getCustomView()).setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        });

        // Tab 0 is already selected before the listener is added, so the listener never fires for
        // it and the selected style is applied here by hand.
        TabLayout.Tab tabAt = tabLayout.getTabAt(0);
        if (tabAt != null && tabAt.getCustomView() != null) {
            ((TextView) tabAt.getCustomView()).setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            ((TextView) tabAt.getCustomView()).setTextColor(0xff232323);
            ((TextView) tabAt.getCustomView()).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_subscribe_list_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        initViews();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // data changed on a child page; the caller is told to refresh on back
        if (requestCode == 111 && resultCode == RESULT_OK) {
            needRefresh = true;
        }
    }

    @Override
    public void onBackPressed() {
        // Without the refresh flag, default back handling runs and leaves the result as canceled.
        if (needRefresh) {
            setResult(RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * 启动预约订单列表页
     * @param context 上下文
     * @param orderId 订单id
     */
    public static void startSubscribeList(Context context, long orderId) {
        // Plain start: no result comes back, so needRefresh has no effect for this caller.
        Intent intent = new Intent(context, SubScribeListActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * 启动预约订单列表页，返回需要刷新数据
     * @param activity activity
     * @param orderId 订单id
     */
    public static void startSubscribeListForResult(Activity activity, long orderId) {
        Intent intent = new Intent(activity, SubScribeListActivity.class);
        intent.putExtra("orderId", orderId);
        // Request code 112 identifies this screen's result to the calling activity.
        activity.startActivityForResult(intent, 112);
    }
}
