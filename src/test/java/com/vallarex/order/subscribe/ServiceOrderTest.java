/*
 * Checks service orders against the shared test backend while signed in as one test user. Some
 * tests read or extend the backend's data directly, adding or copying orders so that the seeded
 * ones stay as they are. The list screen is checked for the number of orders per status page. The
 * detail screen is waited on until its loading view is gone. Its buttons then drive receipt
 * confirmation and the revision-opinion form, and the results are checked both on the backend and
 * on the repair viewing screen.
 */
package com.vallarex.order.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.vallarex.order.R;
import com.vallarex.order.subscribe.list.SubscribePagerAdapter;
import com.vallarex.order.other.sure.ChangeSuggestionActivity;
import com.vallarex.order.repair.OrderRepairToSeeActivity;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ServiceOrderTest {
    /**
     * Kept so tests can read and change the backend's data directly.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.server();
    }

    @Before
    public void signIn() {
        TestBackend.signIn("13800000001");
    }

    /**
     * Lays out first so the current page's fragment has a view, then returns that page's list.
     */
    private static RecyclerView currentList(SubScribeListActivity list) {
        ViewPager pager = list.findViewById(R.id.viewPager);
        TestBackend.layout(list.getWindow().getDecorView());
        SubscribePagerAdapter adapter = (SubscribePagerAdapter) pager.getAdapter();
        return adapter.getItem(pager.getCurrentItem()).getView().findViewById(R.id.recycle);
    }

    @Test
    public void theListShowsTheServiceOrdersOfEachStatus() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SubScribeListActivity.startSubscribeList(caller, 0);
        SubScribeListActivity list = Robolectric.buildActivity(SubScribeListActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        RecyclerView all = currentList(list);
        // The expected count comes from the backend data: user 10001's paid orders except status
        // 10. It therefore follows the seed data instead of a fixed number.
        long paid = server.data.getAsJsonArray("orders").asList().stream()
                .filter(o -> o.getAsJsonObject().get("userId").getAsString().equals("10001") && o.getAsJsonObject().get("paid").getAsBoolean()
                        && o.getAsJsonObject().get("status").getAsInt() != 10).count(); // a cancelled order has no service order
        TestBackend.waitFor(() -> all.getAdapter().getItemCount() == paid);

        ((ViewPager) list.findViewById(R.id.viewPager)).setCurrentItem(1, false);
        RecyclerView waiting = currentList(list);
        TestBackend.waitFor(() -> waiting.getAdapter().getItemCount() == 1);
        TestBackend.layout(waiting);
        View row = waiting.getChildAt(0);
        assertEquals("待预约", ((TextView) row.findViewById(R.id.tvSourceOrderStatus)).getText().toString());
        // The waiting row shows 待预约 and its shadow view.
        assertEquals(View.VISIBLE, row.findViewById(R.id.shadowSubScribe).getVisibility());
    }

    private static SubscribeDetailActivity openDetail(String suborderId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        SubscribeDetailActivity.start(caller, suborderId, false);
        SubscribeDetailActivity detail = Robolectric.buildActivity(SubscribeDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        // Once the loading view is gone, the detail data has arrived.
        TestBackend.waitFor(() -> detail.findViewById(R.id.commonLoading).getVisibility() == View.GONE); // loaded
        return detail;
    }

    @Test
    public void aMaterialsOrderShowsItsSourceOrders() {
        // Deep-copied so the stored order 9003 that other tests use is not changed.
        JsonObject order = TestBackend.storedOrder(9003L).deepCopy();
        order.addProperty("orderId", 9007L);
        order.addProperty("suborderId", 9107L);
        order.addProperty("appStatus", 11); // booked with its materials
        JsonObject source = new JsonObject();
        source.addProperty("orderId", 9002L);
        source.addProperty("suborderId", 9102L);
        JsonArray materials = new JsonArray();
        materials.add(source);
        // One source order, 9002/9102, is attached as material.
        order.add("orderMaterials", materials);
        server.data.getAsJsonArray("orders").add(order);
        SubscribeDetailActivity detail = openDetail("9107");
        RecyclerView sources = detail.findViewById(R.id.recycleSource);
        TestBackend.waitFor(() -> sources.isShown() && sources.getAdapter().getItemCount() == 1);
        TestBackend.layout(detail.getWindow().getDecorView());
        // The detail lists the source by its order id, 9102's parent order 9002.
        assertEquals("订单号：9102", ((TextView) sources.getChildAt(0).findViewById(R.id.tvSourceOrderNumber)).getText().toString());
    }

    @Test
    public void confirmingReceiptFinishesTheServiceOrder() {
        // Works on a copy so that the status change leaves 9002 as seeded.
        TestBackend.copyOrder(9002L, 9005L, 9105L);
        SubscribeDetailActivity detail = openDetail("9105");
        TextView right = detail.findViewById(R.id.tvSubscribeRight);
        TestBackend.waitFor(() -> "确认收片".contentEquals(right.getText()));
        right.performClick();
        // Confirming in the dialog moves the stored order to status 9, and the button then offers
        // 下载成片.
        ShadowDialog.getLatestDialog().findViewById(com.vallarex.businessbase.R.id.tvSure).performClick();
        TestBackend.waitFor(() -> "下载成片".contentEquals(right.getText()));
        assertEquals(9, TestBackend.storedOrder(9005L).get("status").getAsInt());
    }

    @Test
    public void aRevisionOpinionIsAnsweredSentAndThenShown() {
        // The copy is set to status 7, in which the left button offers 修改意见.
        TestBackend.copyOrder(9002L, 9006L, 9106L).addProperty("status", 7);
        SubscribeDetailActivity detail = openDetail("9106");
        TextView left = detail.findViewById(R.id.tvLeft);
        TestBackend.waitFor(() -> "修改意见".contentEquals(left.getText()));
        left.performClick();
        Intent formIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(ChangeSuggestionActivity.class.getName(), formIntent.getComponent().getClassName());

        ChangeSuggestionActivity form = Robolectric.buildActivity(ChangeSuggestionActivity.class, formIntent).setup().get();
        ViewGroup groups = form.findViewById(R.id.lineTotalSuggest);
        // The form builds one group per question; two are expected from the backend.
        TestBackend.waitFor(() -> groups.getChildCount() == 2);
        View submit = form.findViewById(R.id.loadingView);
        assertTrue(!submit.isEnabled());
        TestBackend.layout(form.getWindow().getDecorView());
        RecyclerView logos = groups.getChildAt(0).findViewById(R.id.rv_choose_logo);
        TestBackend.layout(logos);
        // Picking the second option of the first group's logo list is enough to enable submit.
        logos.getChildAt(1).performClick();
        assertTrue(submit.isEnabled());
        submit.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.vallarex.businessbase.R.id.tvSure).performClick();
        // The form finishes only after the confirmed submit.
        TestBackend.waitFor(form::isFinishing);
        assertEquals(8, TestBackend.storedOrder(9006L).get("status").getAsInt());
        JsonArray opinions = server.data.getAsJsonArray("opinions");
        // The newest opinion on the backend is the one just sent; its first answer must carry code
        // 101.
        JsonObject sent = opinions.get(opinions.size() - 1).getAsJsonObject();
        assertEquals("101", sent.getAsJsonArray("repairQAList").get(0).getAsJsonObject()
                .getAsJsonObject("answer").getAsJsonArray("answerList").get(0).getAsJsonObject().get("code").getAsString());

        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened with the suborder id, no second value, order id 9006 and the same product, so the
        // sent opinion is shown.
        OrderRepairToSeeActivity.start(caller, "9106", null, "9006", "701", "门店短视频拍摄");
        OrderRepairToSeeActivity seen = Robolectric.buildActivity(OrderRepairToSeeActivity.class,
                shadowOf(caller).getNextStartedActivityForResult().intent).setup().get();
        TestBackend.waitFor(() -> seen.findViewById(R.id.ll_repairing).getVisibility() == View.VISIBLE);
        RecyclerView answers = seen.findViewById(R.id.rv_repair);
        TestBackend.layout(answers);
        // The first row shows the question answered in the form.
        assertEquals("LOGO大小调整", ((TextView) answers.getChildAt(0).findViewById(R.id.tvQuestion)).getText().toString());
    }
}
