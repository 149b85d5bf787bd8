/*
 * Home screen that shows four tab pages in a non-swipeable ViewPager with a bottom tab bar. The
 * static starters send extras to an existing instance through onNewIntent, which refreshes pages,
 * opens an order or a web page, and selects a tab. Choosing the order tab while logged out starts
 * login instead. selectedTab, currentTab and pendingRequestCode let the login callbacks either
 * open that tab or return to the previous one. Pressing back twice within two seconds exits the
 * app.
 */
package com.peltenix.fire;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.peltenix.euercenter.login.LoginCoordinator;
import com.peltenix.euercenter.login.LoginSession;
import com.peltenix.fire.shop.view.HandsView;
import com.peltenix.fire.views.HomeBottomTabLayout;
import com.peltenix.fire.keyaccount.view.StandardUINoSwipeViewPager;
import com.peltenix.fire.work.HomeFragment;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.order.OrderDetailActivity;

public class EHomeActivity extends EHomeBaseActivity implements HomeFragment.CityChangeListener {

    private StandardUINoSwipeViewPager viewPager;
    private HomeBottomTabLayout tabBar;
    private HomeFragmentPagerAdapter pagerAdapter;

    /**
     * The last tab index the tab bar asked for, even when login blocked the switch.
     */
    private int selectedTab;
    /**
     * The tab index actually shown, restored by onLoginCancelled.
     */
    private int currentTab;
    /**
     * Holds 502 while a login started from the order tab is pending, otherwise 0.
     */
    private int pendingRequestCode;
    private HandsView handsView;


    /**
     * CLEAR_TOP with SINGLE_TOP reuses an existing instance and delivers onNewIntent; without
     * extras it uses the defaults there, so all pages refresh and tab 0 is shown.
     */
    public static void startHome(Context context) {
        Intent intent = new Intent(context, EHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    /**
     * isFreshAll is not set, so it defaults to true and needFresh still refreshes every page, not
     * only the tab at current.
     */
    public static void startHomeAt(Context context, boolean needFresh, int current) {
        Intent intent = new Intent(context, EHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("needFresh", needFresh);
        intent.putExtra("current", current);
        context.startActivity(intent);
    }


    public static void startHomeRefreshAll(Context context, boolean needFresh, int current,
                                           boolean isFreshAll) {
        Intent intent = new Intent(context, EHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("needFresh", needFresh);
        intent.putExtra("current", current);
        intent.putExtra("isFreshAll", isFreshAll);
        context.startActivity(intent);
    }

    /**
     * No current extra is sent, so onNewIntent shows tab 0 after opening the order, and orderId
     * must parse as a long.
     */
    public static void startHomeForOrder(Context context, boolean needFresh, String orderId) {
        Intent intent = new Intent(context, EHomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra("needFresh", needFresh);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    /**
     * @Description 底部切换
     */
    private void initialize() {
        tabBar.setViewCallback(new HomeBottomTabLayout.TabSelectListener() {
            @Override
            public void onTabSelected(int newIdx) {
                // Recorded before the login check, so onLoginCancelled can tell that another tab was
                // requested.
                selectedTab = newIdx;
                // Example with the order tab at 2: a logged-out user on tab 0 taps 2, so
                // selectedTab is 2 and currentTab is 0; cancelling login then moves back to 0.
                if (newIdx == pagerAdapter.getOrderPosition() && !LoginSession.getInstance().isLoggedIn()) {
                    // Keeps the page that stays visible while login runs; onLoginCancelled returns to
                    // it.
                    currentTab = viewPager.getCurrentItem();
                    LoginCoordinator.getInstance().startLogin(EHomeActivity.this);
                    // Consumed by onLoginSucceeded, which then opens the order tab and resets it.
                    pendingRequestCode = 502;
                    return;
                }

                if (newIdx == pagerAdapter.getShopPosition()) {
                    // Runs on every selection of the shop tab, including reselecting it.
                    handsView.show();
                }
                currentTab = newIdx;
                viewPager.setCurrentItem(newIdx);
                tabBar.setCurrentIndex(newIdx);
            }


        });
        this.tabBar.populateTabs(pagerAdapter);
    }

    private void setupPager() {
        this.pagerAdapter = new HomeFragmentPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(pagerAdapter);
        // A limit of 5 is more than the four pages need, so every page stays instantiated once it
        // has been created.
        this.viewPager.setOffscreenPageLimit(5);

        if (pagerAdapter.getHomeFragment() != null) {
            pagerAdapter.getHomeFragment().setCityChangeListener(this);
        }
    }


    @Override
    public void onCityChanged(String cityCode) {
        // Forwards the city chosen on the home page to the shop page.
        if (pagerAdapter.getShopFragment() != null) {
            pagerAdapter.getShopFragment().setCityCode(cityCode);
        }
    }

    /**
     * 切换tab
     */
    @Override
    public void onLoginCancelled() {
        super.onLoginCancelled();
        // When login was not started by a tab change, the two indexes match and the visible tab is
        // left alone.
        if (selectedTab != currentTab) {
            viewPager.setCurrentItem(currentTab);
            tabBar.setCurrentIndex(currentTab);
        }

    }

    @Override
    public void onLoggedOut() {
        // Any logout sends both the pager and the tab bar back to the first page.
        viewPager.setCurrentItem(0);
        tabBar.setCurrentIndex(0);
    }


    @Override
    public void onLoginSucceeded() {
        ToastUtils.showToast(BaseApplication.getApplicationInstance(), "登录成功");
        // Reset to 0, so a later onLoginSucceeded does not open the order tab again.
        if (pendingRequestCode == 502) {
            viewPager.setCurrentItem(pagerAdapter.getOrderPosition());
            tabBar.setCurrentIndex(pagerAdapter.getOrderPosition());
            pendingRequestCode = 0;
        }
    }


    @Override
    protected void initViews() {
        super.initViews();
        viewPager = (StandardUINoSwipeViewPager) this.findViewById(R.id.vpContainer);
        // Pages change only through the tab bar or code, so the tab index state above stays in
        // step with the pager.
        viewPager.setCanSwipe(false);
        tabBar = this.findViewById(R.id.tlBar);
        handsView = this.findViewById(R.id.handsView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.home_main_activity;
    }

    @Override
    protected void afterInitViews() {
        super.afterInitViews();
    }


    @Override
    protected void initData() {
        super.initData();
        // The pager adapter must exist before initialize, because the tab listener and
        // populateTabs both read it.
        setupPager();
        initialize();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (pagerAdapter != null) {
            // Results reach every page, not only the visible one.
            pagerAdapter.dispatchActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate has already set a light status bar mode and the layout, so
        // this setting applies last.
        StatusBarUtils.setLightStatusBar(this, false, false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Starting at 0 means the first back press always shows the toast.
     */
    private long lastBackPressTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press at t shows the toast, a press at t+1500 exits, and a press at
            // t+2500 shows the toast again and restarts the window.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtils.showToast(getApplicationContext(), "再按一次退出程序");
                lastBackPressTime = System.currentTimeMillis();
            } else {
                BaseApplication.getInstance().exitApp();
                BaseApplication.getInstance().onTerminate();
            }
            // Returning true in both branches stops the default back handling from finishing the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (null == intent) {
            return;
        }
        // Missing extras default to refreshing every page and showing tab 0.
        boolean needFresh = intent.getBooleanExtra("needFresh", true);
        boolean isFreshAll = intent.getBooleanExtra("isFreshAll", true);
        int current = intent.getIntExtra("current", 0);
        if (needFresh) {
            if (pagerAdapter != null) {
                if (isFreshAll) {
                    pagerAdapter.refreshAll();
                } else {
                    // current must be a valid page index, because the adapter reads its list
                    // without a range check.
                    pagerAdapter.refreshItem(current);
                }
            }
        }
        String deeplink = intent.getStringExtra("key_url");
        String orderId = intent.getStringExtra("orderId");
        // An orderId that does not parse is printed and skipped, and the rest of the intent is
        // still handled.
        if (StringUtils.isNotBlank(orderId)) {
            try {
                OrderDetailActivity
                        .start(this, Long.parseLong(orderId), 0, false);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        // key_url is not set by the starters shown, and when it is present the web page opens
        // after any order detail.
        if (StringUtils.isNotBlank(deeplink)) {
            WebActivity.start(this, deeplink);
        }

        // Both are set so a later onLoginCancelled does not switch away from this tab.
        currentTab = current;
        selectedTab = current;
        viewPager.setCurrentItem(current);
        this.tabBar.setCurrentIndex(current);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
