/*
 * Checks the benefits screens against the shared test backend. Each list screen is reached through
 * the same intent that the order-detail provider builds, or through the activity's own start
 * helpers. The tests then look at login redirects, page and background switching, and the benefits
 * shown for each contract tab and use tab. The choose screen is checked for its selection limit
 * and for the parcelable list it returns.
 */
package com.vallarex.order.interests;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.peltenix.euercenter.login.LoginSession;
import com.vallarex.businessbase.provider.IOrderDetailProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.order.R;
import com.vallarex.order.interests.net.data.ProductInterestsData;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class InterestsTest {

    @BeforeClass
    public static void startBackend() {
        // Started once for the class, so every test here talks to the same backend data.
        TestBackend.server();
    }

    /**
     * Launches from a throwaway caller and rebuilds the activity from the intent the provider
     * actually started, then lays out the window so that findViewById and child views can be used.
     */
    private static InterestsListActivity open(int page) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProviderManager.getProvider(IOrderDetailProvider.class).lunchInterestsActivity(caller, page);
        InterestsListActivity list = Robolectric.buildActivity(InterestsListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        TestBackend.layout(list.getWindow().getDecorView());
        return list;
    }

    private static String firstName(RecyclerView list) {
        // Lays out the list first so that child 0 exists before its name is read.
        TestBackend.layout(list);
        return ((TextView) list.getChildAt(0).findViewById(R.id.tvInterestsName)).getText().toString();
    }

    @Test
    public void thePersonTabAsksForLoginWhenLoggedOut() {
        // Clearing the session makes the person page count as logged out.
        LoginSession.getInstance().clear();
        InterestsListActivity list = open(0);
        list.findViewById(R.id.interestsPerson).performClick();
        Intent login = shadowOf(list).getNextStartedActivity();
        // The login activity is compared by class name as a string, without referring to the class
        // itself.
        assertEquals("com.peltenix.euercenter.login.ELoginActivity", login.getComponent().getClassName());

        // a swipe to the person page asks too, and the pager swipes back
        InterestsListActivity swiped = open(0);
        ViewPager pager = swiped.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        assertEquals("com.peltenix.euercenter.login.ELoginActivity", shadowOf(swiped).getNextStartedActivity().getComponent().getClassName());
        // After sending the user to login, the pager is put back on page 0.
        assertEquals(0, pager.getCurrentItem());
    }

    @Test
    public void aSwipeOrANewIntentTurnsThePageWithItsBackground() {
        TestBackend.signIn("13800000001");
        InterestsListActivity.Companion.startNewTask(RuntimeEnvironment.getApplication(), 0);
        // The intent comes from the application's shadow because startNewTask is given the
        // application, not an activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The controller is kept so that a new intent can be delivered to the same instance later.
        ActivityController<InterestsListActivity> controller = Robolectric.buildActivity(InterestsListActivity.class, intent).setup();
        InterestsListActivity list = controller.get();
        TestBackend.layout(list.getWindow().getDecorView());
        ViewPager pager = list.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        assertEquals(View.VISIBLE, list.findViewById(R.id.imageInterestsBg).getVisibility());
        // On page 1 the interests background shows and the company background is hidden.
        assertEquals(View.GONE, list.getCompanyBgImage().getVisibility());

        // Delivering pagePosition 0 to the running screen must turn the same pager back and show
        // the company background again.
        controller.newIntent(new Intent(list, InterestsListActivity.class).putExtra("pagePosition", 0));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(View.VISIBLE, list.getCompanyBgImage().getVisibility());
    }

    @Test
    public void thePersonTabListsTheBenefitsOfEachContractAndUse() {
        TestBackend.signIn("13800000001");
        InterestsListActivity list = open(1);
        TabLayout contracts = list.findViewById(R.id.tabLayout);
        // Two contract tabs must arrive from the backend before any benefit list is checked.
        TestBackend.waitFor(() -> contracts.getTabCount() == 2);
        // Advances the main looper clock by 250 ms so that delayed work posted after the tab
        // change runs before the count is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        RecyclerView benefits = list.findViewById(R.id.recycle);
        TestBackend.waitFor(() -> benefits.getAdapter().getItemCount() == 1);
        assertEquals("赠送拍摄", firstName(benefits));

        // The second contract has two benefits, and picking the second use tab narrows them to one
        // whose state reads 已使用.
        contracts.getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        TestBackend.waitFor(() -> benefits.getAdapter().getItemCount() == 2);
        ((TabLayout) list.findViewById(R.id.tabLayoutUse)).getTabAt(1).select();
        TestBackend.waitFor(() -> benefits.getAdapter().getItemCount() == 1);
        TestBackend.layout(benefits);
        assertEquals("已使用", ((TextView) benefits.getChildAt(0).findViewById(R.id.tvInterestsState)).getText().toString());
    }

    @Test
    public void choosingBenefitsStopsAtTheSkuCountAndReturnsThem() {
        TestBackend.signIn("13800000001");
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the choose screen for a result with a count of 1 and an empty list of
        // already-chosen benefits.
        ChooseInterestsActivity.Companion.start(caller, 1, "7011", "701", new ArrayList<>());
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        ChooseInterestsActivity choose = Robolectric.buildActivity(ChooseInterestsActivity.class, intent).setup().get();
        RecyclerView benefits = choose.findViewById(R.id.recycleInterests);
        TestBackend.waitFor(() -> benefits.getAdapter().getItemCount() == 3);
        TestBackend.layout(benefits);
        benefits.getChildAt(0).performClick();
        // Two taps still show 已选：1, so the second tap is refused once the count of 1 is reached.
        benefits.getChildAt(2).performClick();
        TextView number = choose.findViewById(R.id.tvChooseInterestsNumber);
        assertEquals("已选：1", number.getText().toString());

        choose.findViewById(R.id.tvChooseSure).performClick();
        Intent result = shadowOf(choose).getResultIntent();
        // The confirm button returns the chosen benefits as a parcelable list under interestsList,
        // together with their count.
        ArrayList<ProductInterestsData> chosen = result.getParcelableArrayListExtra("interestsList");
        assertEquals(1, chosen.size());
        assertEquals("b1", chosen.get(0).getId());
        // The default of 0 makes a missing chooseNumber extra fail the check.
        assertEquals(1, result.getIntExtra("chooseNumber", 0));
    }
}
