/*
 * Drives the case tabs of the shop screen against the stub backend. The tests check the category
 * tabs, the list size of each pager page, the sub-tabs inside a page, and paging and refresh
 * through SmartRefreshLayout. page() forces the pager to build a page and returns it only once it
 * has a view. Callers therefore poll it inside TestBackend.waitFor together with cases(). Each
 * test first stores city code 330100 and sets AppDefaults.defaultValue, because the screen's
 * requests use the city.
 */
package com.peltenix.fire.shop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltenix.fire.R;
import com.peltenix.util.SpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.vallarex.businessbase.config.AppDefaults;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShopFragmentNewTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    /** The page the pager shows at the index, once it has its view. */
    private static ShopChildFragment page(ViewPager pager, int index) {
        // Lays out the whole window so the pager measures and can attach the pages it
        // instantiates.
        TestBackend.layout(pager.getRootView());
        // instantiateItem returns the page at the index, creating it if the adapter has not yet.
        ShopChildFragment page = (ShopChildFragment) pager.getAdapter().instantiateItem(pager, index);
        // finishUpdate commits the pending fragment transaction, which is what gives a new page
        // its view.
        pager.getAdapter().finishUpdate(pager);
        // Null while the page has no view yet, which lets callers keep waiting instead of failing
        // on requireView.
        return page.getView() == null ? null : page;
    }

    /**
     * Row count of a page's case list; requireView throws if the page has no view, so call it only
     * on a page returned by page().
     */
    private static int cases(ShopChildFragment page) {
        return ((RecyclerView) page.requireView().findViewById(R.id.recycle)).getAdapter().getItemCount();
    }

    @Test
    public void theCaseTabListsCategoriesPagesAndSubTabs() {
        SpUtils.putString("cityCode", "330100");
        AppDefaults.defaultValue = "330100"; // as the app restores it from the stored city at start
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShopFragmentNew shop = new ShopFragmentNew();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
        TabLayout tabs = shop.requireView().findViewById(R.id.tabLayout);
        // Three category tabs are expected, and the first tab's custom view is a TextView carrying
        // its title.
        TestBackend.waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("案例推荐", ((android.widget.TextView) tabs.getTabAt(0).getCustomView()).getText().toString());

        ViewPager pager = shop.requireView().findViewById(R.id.viewpager);
        // Page 0 must exist and hold 8 cases before the test moves on.
        TestBackend.waitFor(() -> pager.getAdapter() != null && page(pager, 0) != null && cases(page(pager, 0)) == 8);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the tab strip selects its first tab after 100 ms
        // Switching to page 1 makes the pager build it; it is expected to list 10 cases.
        pager.setCurrentItem(1);
        TestBackend.waitFor(() -> page(pager, 1) != null && cases(page(pager, 1)) == 10);
        ShopChildFragment food = page(pager, 1);

        // Page 1 has its own tab strip of 3 sub-tabs; selecting the second reloads the page's list
        // with 6 cases.
        TabLayout subTabs = food.requireView().findViewById(R.id.tabLayout);
        assertEquals(3, subTabs.getTabCount());
        subTabs.getTabAt(1).select();
        TestBackend.waitFor(() -> cases(food) == 6);
    }

    @Test
    public void theOlderCasePageListsTheCitysRecommendedCases() {
        SpUtils.putString("cityCode", "330100");
        AppDefaults.defaultValue = "330100";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The older ShopFragment shows one list instead of a pager and lists 8 cases for the city
        // once its first tab is selected.
        ShopFragment shop = new ShopFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
        TabLayout tabs = shop.requireView().findViewById(R.id.tabLayout);
        TestBackend.waitFor(() -> tabs.getTabCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the first tab is selected after 100 ms
        RecyclerView list = shop.requireView().findViewById(R.id.recycle);
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 8);
    }

    @Test
    public void aCaseListLoadsPageAfterPageThroughItsFooterAndStillRefreshes() {
        SpUtils.putString("cityCode", "330100");
        AppDefaults.defaultValue = "330100";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShopFragmentNew shop = new ShopFragmentNew();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, shop).commitNow();
        TabLayout tabs = shop.requireView().findViewById(R.id.tabLayout);
        TestBackend.waitFor(() -> tabs.getTabCount() == 3);
        ViewPager pager = shop.requireView().findViewById(R.id.viewpager);
        TestBackend.waitFor(() -> pager.getAdapter() != null && page(pager, 0) != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        pager.setCurrentItem(2);
        // Page 2 starts with 10 cases, which is one full first page.
        TestBackend.waitFor(() -> page(pager, 2) != null && cases(page(pager, 2)) == 10);
        ShopChildFragment retail = page(pager, 2);
        SmartRefreshLayout refresh = retail.requireView().findViewById(R.id.smartRefresh);
        // Each load-more appends the next page: 10 plus 10 gives 20, and a last page of 1 gives
        // 21. expected is a fresh variable in each pass, so the lambda can capture it.
        for (int expected : new int[]{20, 21}) {
            // The window is laid out again before each load, after the previous pass added rows.
            TestBackend.layout(activity.getWindow().getDecorView());
            refresh.autoLoadMore();
            TestBackend.waitFor(() -> cases(retail) == expected);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the footer's finish animation
            // None means the footer has finished and the layout can load again.
            assertEquals(RefreshState.None, refresh.getState());
        }
        // A refresh replaces the list with the first page again, so the count drops back to 10.
        refresh.autoRefresh();
        TestBackend.waitFor(() -> cases(retail) == 10);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(RefreshState.None, refresh.getState());
    }
}
