/*
 * Drives the orders tab against the stub backend and checks that each status page lists as many
 * rows as the backend holds for that status, then cancels one order through the row menu. The
 * helper ordersOf gives the expected count for each page. currentList lays out the window and
 * returns the list of the page the ViewPager currently shows. The test adds an extra order to the
 * shared server data before the fragment is attached. It then walks the pager pages in order and
 * runs the cancel flow: row menu, popup, confirm dialog.
 */
package com.peltenix.fire.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltenix.fire.R;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderTabTest {
    /**
     * Backend shared by every test in the class; its data object holds the "orders" array that
     * ordersOf reads and the test appends to.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.server();
    }

    /**
     * Counts orders of user "10001" whose status maps to the tab status appStatus; 0 counts all of
     * that user's orders.
     */
    private static long ordersOf(int appStatus) {
        long count = 0;
        for (JsonElement e : server.data.getAsJsonArray("orders")) {
            JsonObject order = e.getAsJsonObject();
            int status = order.get("status").getAsInt();
            // Maps a backend status to a tab status: 1 gives 1, 7 or 8 give 3, 9 and above give 4,
            // anything else gives 2. For example status 2 gives 2 and status 10 gives 4.
            int app = status == 1 ? 1 : status == 7 || status == 8 ? 3 : status >= 9 ? 4 : 2;
            // userId is compared as a string, so a numeric JSON value is matched through its
            // string form.
            if (order.get("userId").getAsString().equals("10001") && (appStatus == 0 || app == appStatus)) {
                count++;
            }
        }
        return count;
    }

    /**
     * Lays out the decor view first so the pager has created and attached its pages before the
     * current page's view is read; getView() on a page that has no view yet would make this throw.
     */
    private static RecyclerView currentList(FragmentActivity host, OrderFragment tab) {
        TestBackend.layout(host.getWindow().getDecorView());
        ViewPager pager = tab.getView().findViewById(R.id.viewPager);
        return ((OrderPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.recycle);
    }

    @Test
    public void theOrdersTabListsTheOrdersOfEachStatusAndCancelsAPaidOne() {
        TestBackend.signIn("13800000001");
        // deepCopy keeps the stored order 9003 unchanged while the copy gets new ids and status 2,
        // which ordersOf maps to tab status 2.
        JsonObject paid = TestBackend.storedOrder(9003L).deepCopy();
        paid.addProperty("orderId", 9008L);
        paid.addProperty("suborderId", 9108L);
        paid.addProperty("status", 2);
        // Added before the fragment is attached, so the first load of every page already includes
        // it.
        server.data.getAsJsonArray("orders").add(paid);
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        OrderFragment tab = new OrderFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        RecyclerView all = currentList(host, tab);
        long total = ordersOf(0);
        // The list fills asynchronously, so the test polls until the adapter count equals the
        // backend count.
        TestBackend.waitFor(() -> all.getAdapter().getItemCount() == total);

        ((ViewPager) tab.getView().findViewById(R.id.viewPager)).setCurrentItem(1, false);
        RecyclerView toPay = currentList(host, tab);
        long unpaid = ordersOf(1);
        TestBackend.waitFor(() -> toPay.getAdapter().getItemCount() == unpaid);

        ((ViewPager) tab.getView().findViewById(R.id.viewPager)).setCurrentItem(2, false);
        RecyclerView toServe = currentList(host, tab);
        long serving = ordersOf(2);
        TestBackend.waitFor(() -> toServe.getAdapter().getItemCount() == serving);
        // The list is laid out so its rows exist as child views before one of them is clicked.
        TestBackend.layout(toServe);
        // Opens the row menu of the last laid-out row; the final wait expects order 9008 to be the
        // one cancelled.
        toServe.getChildAt(toServe.getChildCount() - 1).findViewById(R.id.tvMore).performClick();
        PopupWindow more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        more.getContentView().findViewById(com.vallarex.order.R.id.tvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.vallarex.businessbase.R.id.tvSure).performClick();
        // Cancelling is confirmed when the stored copy of order 9008 reaches status 10, which
        // ordersOf counts under tab status 4.
        TestBackend.waitFor(() -> TestBackend.storedOrder(9008L).get("status").getAsInt() == 10);
    }
}
