/*
 * Walks orders through the stub backend in four tests. The first covers an order's detail, cancel
 * and delete. The second covers confirming an order with a coupon, paying, a cancelled WeChat
 * payment and a late payment. The third covers a pay-page link that no app handles, and the fourth
 * a buyer with no address. Each test signs in first and replays captured intents into built
 * activities. It waits on backend data or shown texts because screens load asynchronously. Pausing
 * and resuming ChoosePayActivity makes it re-read the pay status, which is how the test mimics a
 * return from the pay page.
 */
package com.vallarex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.provider.IOrderDetailProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.order.confirm.ChoosePayActivity;
import com.vallarex.order.other.PaySuccessActivity;
import com.vallarex.order.confirm.ConfirmOrderActivity;
import com.vallarex.order.confirm.PayWebViewActivity;
import com.vallarex.user.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
    /**
     * Stub backend shared by all tests and started once; its data JSON holds the users, orders and
     * coupons that tests add to and inspect.
     */
    private static BackendServer server;
    /**
     * Product detail JSON handed to the confirm screen: one unit of product 701, sku 7011, at
     * salePrice 29900.0. Both confirm tests use it.
     */
    private static final String DETAIL = "{\"productId\":\"701\",\"title\":\"门店短视频拍摄\",\"salePrice\":29900.0,\"skuCount\":1,"
            + "\"makeDays\":\"3\",\"shotDateTime\":\"2026-12-20 10:00\",\"selectedSku\":{\"productSkuId\":\"7011\",\"salePrice\":29900.0}}";

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.server();
    }

    @Before
    public void signIn() {
        TestBackend.signIn("13800000001");
    }


    /**
     * Starts the detail screen from a throwaway caller and builds it from the captured intent, so
     * each call loads the order afresh.
     */
    private static OrderDetailActivity openDetail(long orderId) {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        OrderDetailActivity.start(caller, orderId, 0, false);
        return Robolectric.buildActivity(OrderDetailActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
    }

    @Test
    public void theDetailShowsStatusAndPriceAndACancelShowsOnReload() {
        // An unpaid status 1 order with no discount, owned by user 10001, added straight to the
        // backend's orders.
        JsonObject order = new JsonObject();
        order.addProperty("orderId", 9501L);
        order.addProperty("suborderId", 9601L);
        order.addProperty("userId", "10001");
        order.addProperty("status", 1);
        order.addProperty("paid", false);
        order.addProperty("productId", "701");
        order.addProperty("skuId", "7011");
        order.addProperty("skuCount", 1);
        order.addProperty("discountPrice", 0.0);
        order.addProperty("addressId", "a1");
        server.data.getAsJsonArray("orders").add(order);

        OrderDetailActivity detail = openDetail(9501L);
        TextView status = detail.findViewById(R.id.tvStatus);
        TestBackend.waitFor(() -> "待付款".contentEquals(status.getText()));
        // The shop title is not among the fields the test set, so it comes from the backend.
        assertEquals("老用户的店", ((TextView) detail.findViewById(R.id.tvOrderTitle)).getText().toString());

        // cancel and then delete it from the detail's "more" menu
        detail.findViewById(R.id.tvMore).performClick();
        // The more menu is a popup window, found through the application shadow. Cancel asks for
        // confirmation, and the backend then stores status 10.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvCancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.vallarex.businessbase.R.id.tvSure).performClick();
        TestBackend.waitFor(() -> TestBackend.storedOrder(9501L).get("status").getAsInt() == 10);
        // The status is read from a newly built detail screen, so the closed state is shown on
        // reload.
        OrderDetailActivity again = openDetail(9501L);
        TextView statusAgain = again.findViewById(R.id.tvStatus);
        TestBackend.waitFor(() -> "交易关闭".contentEquals(statusAgain.getText()));

        again.findViewById(R.id.tvMore).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tvDelete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.vallarex.businessbase.R.id.tvSure).performClick();
        // Delete removes the order from the backend altogether, so storedOrder returns null.
        TestBackend.waitFor(() -> TestBackend.storedOrder(9501L) == null);
        assertEquals(null, TestBackend.storedOrder(9501L));
    }

    @Test
    public void confirmOrderWithAddressAndCouponCreatesAnUnpaidOrder() throws InterruptedException {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ProviderManager.getProvider(IOrderDetailProvider.class).lunchOrderDetail(caller, DETAIL);
        Intent intent = shadowOf(caller).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), intent.getComponent().getClassName());
        ActivityController<ConfirmOrderActivity> controller = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup();
        ConfirmOrderActivity confirm = controller.get();
        TextView shop = confirm.findViewById(R.id.tvOrderTitle);
        TestBackend.waitFor(() -> "老用户的店".contentEquals(shop.getText()));

        HashMap<String, Object> coupon = new HashMap<>();
        // The coupon result is a map holding the chosen coupon as a JSON string, under the extra
        // key that the coupon page's result uses.
        coupon.put("selectedCoupon", server.data.getAsJsonArray("orderCoupons").get(0).toString());
        confirm.findViewById(R.id.tvRedMoney).performClick();
        Intent couponPage = shadowOf(confirm).getNextStartedActivityForResult().intent;
        // The coupon page is read from the for-result queue. Clearing removes anything else
        // queued, so later peeks see only new starts.
        shadowOf(confirm).clearNextStartedActivities();
        shadowOf(confirm).receiveResult(couponPage, Activity.RESULT_OK, new Intent().putExtra("_flutter_result_", coupon));
        TextView pay = confirm.findViewById(R.id.tvPayMoney);
        // 29900 less the 2000 discount that the stored order records gives 27900, shown as
        // ¥279.00.
        TestBackend.waitFor(() -> "¥279.00".contentEquals(pay.getText()));

        int before = server.data.getAsJsonArray("orders").size();
        confirm.findViewById(R.id.shadowBuy).performClick();
        // Buying creates the order on the backend first; the ChoosePayActivity intent carries its
        // new id as a string extra.
        TestBackend.waitFor(() -> shadowOf(confirm).peekNextStartedActivity() != null);
        Intent payIntent = shadowOf(confirm).getNextStartedActivity();
        assertEquals(ChoosePayActivity.class.getName(), payIntent.getComponent().getClassName());
        assertEquals(before + 1, server.data.getAsJsonArray("orders").size());
        long orderId = Long.parseLong(payIntent.getStringExtra("orderId"));
        assertEquals(2000.0, TestBackend.storedOrder(orderId).get("discountPrice").getAsDouble(), 0.001);

        ActivityController<ChoosePayActivity> payController = Robolectric.buildActivity(ChoosePayActivity.class, payIntent).setup();
        ChoosePayActivity choosePay = payController.get();
        // Drains the starts made while ChoosePayActivity was set up, so later peeks see only what
        // the pay button opens.
        while (shadowOf(choosePay).getNextStartedActivity() != null) {
            // the screens opened before this one
        }
        View decor = choosePay.getWindow().getDecorView();
        TestBackend.layout(decor);
        ArrayList<View> payButton = new ArrayList<>();
        decor.findViewsWithText(payButton, "去支付", View.FIND_VIEWS_WITH_TEXT);
        // Finds the button by its text and requires it to be shown with a real height, so the tap
        // below hits a laid-out view.
        assertTrue(payButton.get(0).isShown() && payButton.get(0).getHeight() > 20);
        payButton.get(0).performClick();
        TestBackend.waitFor(() -> shadowOf(choosePay).peekNextStartedActivity() != null);
        assertEquals(PayWebViewActivity.class.getName(), shadowOf(choosePay).getNextStartedActivity().getComponent().getClassName());
        // Pausing and resuming makes the screen check the order again; while the order is unpaid,
        // it shows "订单未支付".
        payController.pause().resume();
        TextView payStatus = choosePay.findViewById(R.id.tvPayStatus);
        TestBackend.waitFor(() -> "订单未支付".contentEquals(payStatus.getText()));
        assertFalse(TestBackend.storedOrder(orderId).get("paid").getAsBoolean());

        // WeChat reports the payment cancelled: the pay screen says so
        WXPayEntryActivity wechat = Robolectric.buildActivity(WXPayEntryActivity.class).setup().get();
        PayResp cancelled = new PayResp();
        cancelled.errCode = -2;
        // WXPayEntryActivity answers the response by starting an intent, which newIntent hands to
        // the open pay screen; the text changes without a resume.
        wechat.onResp(cancelled);
        payController.newIntent(shadowOf(wechat).getNextStartedActivity());
        assertEquals("支付已取消", payStatus.getText().toString());
        // back in front, the notice stays until the user pays again
        payController.pause().resume();
        Thread.sleep(1100); // the button takes one tap a second
        payButton.get(0).performClick();
        TestBackend.waitFor(() -> shadowOf(choosePay).peekNextStartedActivity() != null);
        assertEquals(PayWebViewActivity.class.getName(), shadowOf(choosePay).getNextStartedActivity().getComponent().getClassName());
        assertEquals("支付已取消", payStatus.getText().toString());

        // Once the backend marks the order paid, the next resume finishes the screen and starts
        // PaySuccessActivity.
        server.markPaid(orderId);
        payController.pause().resume();
        TestBackend.waitFor(choosePay::isFinishing);
        assertEquals(PaySuccessActivity.class.getName(), shadowOf(choosePay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aPayPageLinkWithNoAppForItsSchemeKeepsThePageOpen() {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PayWebViewActivity.start(caller, "https://pay.example/order");
        PayWebViewActivity page = Robolectric.buildActivity(PayWebViewActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        WebView web = (WebView) ((ViewGroup) page.findViewById(R.id.lineContainer)).getChildAt(0);
        // With activity checking on, starting an intent that no app resolves throws instead of
        // passing silently, so the test sees how the page handles an unhandled scheme.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // A minimal main-frame GET request with a gesture, for a link whose scheme nothing
        // handles.
        WebResourceRequest link = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse("nohandler://pay?id=1"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return new HashMap<>(); }
        };
        // shouldOverrideUrlLoading returns true, which takes the link away from the WebView, and
        // the page stays open.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, link));
        assertFalse(page.isFinishing());
    }

    @Test
    public void withoutAnAddressTheOrderIsNotSubmitted() {
        // Signs in as a fresh user with no address, so the confirm screen shows its add-address
        // row.
        TestBackend.signIn(newUser());
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        ConfirmOrderActivity.launch(caller, DETAIL);
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(caller).getNextStartedActivity()).setup().get();
        android.view.View addAddress = confirm.findViewById(R.id.lineAddAddress);
        TestBackend.waitFor(() -> addAddress.getVisibility() == android.view.View.VISIBLE);
        int before = server.data.getAsJsonArray("orders").size();
        confirm.findViewById(R.id.shadowBuy).performClick();
        // Tapping buy without an address only shows the toast; the order count stays the same, so
        // nothing was posted.
        assertEquals("地址还未选择", ((TextView) ShadowToast.getLatestToast().getView().findViewById(com.peltenix.util.R.id.toast_text)).getText().toString());
        assertEquals(before, server.data.getAsJsonArray("orders").size());
    }

    /**
     * Adds a user with a fresh backend id and a fixed mobile, and returns that mobile for signIn.
     */
    private static String newUser() {
        JsonObject user = new JsonObject();
        user.addProperty("userId", server.newId());
        user.addProperty("mobile", "13700000009");
        server.data.getAsJsonArray("users").add(user);
        return "13700000009";
    }
}
