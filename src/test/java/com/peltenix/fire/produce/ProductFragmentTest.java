/*
 * Shows the product fragment with a stored city code and checks three things: the category tabs
 * load, the first category's products fill the list, and tapping the search bar starts the search
 * page. The backend is started once for the class. Each step waits on asynchronous loading before
 * it asserts.
 */
package com.peltenix.fire.produce;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;
import com.peltenix.fire.R;
import com.peltenix.util.SpUtils;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ProductFragmentTest {

    @BeforeClass
    public static void startBackend() {
        TestBackend.server();
    }

    @Test
    public void theProductsOfTheFirstCategoryAreListedAndTheSearchBarOpensTheSearchPage() {
        // The city code is stored before the fragment is created, so its first requests run with
        // it.
        SpUtils.putString("cityCode", "330100");
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProductFragment products = new ProductFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, products).commitNow();
        TabLayout tabs = products.requireView().findViewById(R.id.tabLayout);
        // Two category tabs are expected from the backend data.
        TestBackend.waitFor(() -> tabs.getTabCount() == 2);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); // the first tab is selected after 100 ms
        RecyclerView list = products.requireView().findViewById(R.id.recycle);
        // The adapter can still be null right after the tab selection, so the wait checks for null
        // before counting rows.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        products.requireView().findViewById(R.id.lineSearch).performClick();
        // The search bar starts another activity instead of changing this one; its intent carries
        // the page route under the flutter container's URL extra.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals("vallarex://flutterPage/search", search.getStringExtra(BoostFlutterActivity.EXTRA_URL));
    }
}
