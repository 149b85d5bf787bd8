/*
 * Exercises the home activity under Robolectric against the stub backend: tabs that need login,
 * locating the city when none is stored, the mine tab's profile after login, and how a chosen city
 * reaches the feed, the network headers and the shop page. Each test opens a new EHomeActivity
 * through openHome, which also lays out its views so tabs and lists can be clicked and read. Login
 * state and stored preferences persist between tests, so tests that need a logged-out start clear
 * the session first.
 */
package com.peltenix.fire;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.euercenter.login.ELoginActivity;
import com.peltenix.euercenter.login.LoginSession;
import com.peltenix.fire.work.city.ChooseCityActivity;
import com.peltenix.util.SpUtils;
import com.velvotro.gfireusershell.application.NetworkConfig;
import com.youth.banner.Banner;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    private static EHomeActivity openHome() {
        EHomeActivity home = Robolectric.buildActivity(EHomeActivity.class).setup().get();
        // Without a layout pass, tab children and list rows have no size and lists bind no rows.
        TestBackend.layout(home.getWindow().getDecorView());
        return home;
    }

    private static HomeFragmentPagerAdapter pages(EHomeActivity home) {
        // getOrderPosition keeps the tests from hard-coding where the orders tab sits.
        return (HomeFragmentPagerAdapter) ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.vpContainer)).getAdapter();
    }

    @Test
    public void theOrdersTabAsksForLoginWhenLoggedOutAndOpensAfterIt() {
        LoginSession.getInstance().clear();
        EHomeActivity home = openHome();
        ((ViewGroup) home.findViewById(R.id.tlBar)).getChildAt(pages(home).getOrderPosition()).performClick();
        // Logged out, tapping the orders tab starts the login activity instead of showing the tab.
        assertEquals(ELoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Signing in, then building and destroying a login activity, is enough for home to move
        // the pager to the orders tab.
        TestBackend.signIn("13800000001");
        Robolectric.buildActivity(ELoginActivity.class).setup().destroy();
        assertEquals(pages(home).getOrderPosition(),
                ((androidx.viewpager.widget.ViewPager) home.findViewById(R.id.vpContainer)).getCurrentItem());
    }

    @Test
    public void theHomeTabLocatesTheCityWhenNoneIsStored() {
        // An empty stored city makes home locate one from the last known network fix set up here;
        // the expected outcome of that fix is 上海市 shown and cityCode 310100 stored.
        SpUtils.putString("cityName", "");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(121.5);
        here.setLatitude(31.2);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        TextView city = openHome().findViewById(R.id.tvCity);
        TestBackend.waitFor(() -> "上海市".contentEquals(city.getText()));
        assertEquals("310100", SpUtils.getString("cityCode", ""));
    }

    @Test
    public void loggingInFromMineShowsTheProfileAndTheUnexpiredCoupons() {
        LoginSession.getInstance().clear();
        EHomeActivity home = openHome();
        ((ViewGroup) home.findViewById(R.id.tlBar)).getChildAt(3).performClick();
        // Tab 3 is clicked by index; its views need layout before tvUserName can be clicked.
        TestBackend.layout(home.getWindow().getDecorView());
        TextView name = home.findViewById(R.id.tvUserName);
        name.performClick();
        assertEquals(ELoginActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        TestBackend.signIn("13800000001");
        Robolectric.buildActivity(ELoginActivity.class).setup().destroy();
        TextView coupons = home.findViewById(R.id.tvCouponNumber);
        // The expected name comes from the stub's user record, and the coupon count waited for is
        // 1.
        String alias = TestBackend.server().findUser("mobile", "13800000001").get("nickName").getAsString();
        TestBackend.waitFor(() -> alias.contentEquals(name.getText()) && "1".contentEquals(coupons.getText()));
    }

    private static void chooseCity(EHomeActivity home, String city, String cityCode) {
        // The city chooser is only started for a result; its result is delivered straight back,
        // without the chooser itself running.
        home.findViewById(R.id.lineCity).performClick();
        Intent choose = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(ChooseCityActivity.class.getName(), choose.getComponent().getClassName());
        shadowOf(home).receiveResult(choose, Activity.RESULT_OK, new Intent().putExtra("city", city).putExtra("cityCode", cityCode));
    }

    /** The city's banners the feed shows (its first row), once laid out. */
    private static int banners(EHomeActivity home, RecyclerView feed) {
        // Returns 0 while the feed has no rows or its first row holds no Banner, so waits keep
        // polling until the city's banners arrive.
        TestBackend.layout(home.getWindow().getDecorView());
        android.view.View row = feed.getChildCount() == 0 ? null : feed.getChildAt(0).findViewById(com.vallarex.dynamiccomponent.R.id.banner);
        return row instanceof Banner ? ((Banner<?, ?>) row).getRealCount() : 0;
    }

    @Test
    public void theFeedLoadsOnOpenAndAChosenCityReachesTheFeedTheListsAndTheHeader() throws ReflectiveOperationException {
        EHomeActivity home = openHome();
        RecyclerView feed = home.findViewById(com.vallarex.dynamiccomponent.R.id.rvMain);
        // The feed loads on open, before any city is chosen.
        TestBackend.waitFor(() -> feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);

        chooseCity(home, "杭州市", "330100");
        // The first choice waits for one banner. The second checks the label, the x-city-code
        // header a new NetworkConfig adds, and ShopFragmentNew's private cityCode, read by
        // reflection.
        TestBackend.waitFor(() -> banners(home, feed) == 1);
        chooseCity(home, "上海市", "310100");
        assertEquals("上海市", ((TextView) home.findViewById(R.id.tvCity)).getText().toString());
        assertEquals("310100", new NetworkConfig(RuntimeEnvironment.getApplication()).getExtraHeaders().get("x-city-code"));
        java.lang.reflect.Field cityCode = com.peltenix.fire.shop.ShopFragmentNew.class.getDeclaredField("cityCode");
        cityCode.setAccessible(true);
        assertEquals("310100", cityCode.get(pages(home).getShopFragment()));
    }
}
