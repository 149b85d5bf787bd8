/*
 * Tests the key-account benefit screens under Robolectric against the stub backend: the benefit
 * detail with its cooperations and orders, withdrawing a share, paging cases and goods, creating a
 * share on two goods, and copying the share link. Each test signs in first and opens activities
 * through open, which builds them from an intent and lays them out so rows can be read and
 * clicked. Checks compare the screens with the stub's stored data, which storedBenefit reads live,
 * so writes the app makes show up in later waits.
 */
package com.peltenix.fire.keyaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.peltenix.fire.R;
import com.peltenix.fire.common.adapter.KeyAccountPagerAdapter;
import com.peltenix.fire.keyaccount.activity.KeyAccountCaseGoodsActivity;
import com.peltenix.fire.keyaccount.activity.KeyAccountDetailActivity;
import com.peltenix.fire.keyaccount.activity.KeyAccountEditShareActivity;
import com.peltenix.fire.keyaccount.activity.KeyAccountSelectGoodsActivity;
import com.peltenix.fire.keyaccount.activity.KeyAccountSuccessActivity;
import com.peltenix.fire.keyaccount.fragment.KeyAccountCaseFragment;
import com.vallarex.businessbase.provider.IKeyAccountDetailProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class KeyAccountTest {
    /**
     * The benefit id passed to every launch; storedBenefit does not look it up but takes the first
     * stored benefit.
     */
    private static final long BENEFIT = 8001;
    private static BackendServer server;

    @BeforeClass
    public static void startBackend() {
        server = TestBackend.server();
    }

    @Before
    public void signIn() {
        TestBackend.signIn("13800000001");
    }

    private static JsonObject storedBenefit() {
        // Re-read on each call, so a wait sees the stub's data as the app changes it.
        return server.data.getAsJsonArray("keyAccountBenefits").get(0).getAsJsonObject();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        TestBackend.layout(activity.getWindow().getDecorView());
        return activity;
    }

    private static int count(RecyclerView list) {
        // Returns -1 while no adapter is set, so a wait for a count, 0 included, cannot pass
        // before the list is wired.
        return list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    private static KeyAccountDetailActivity openDetail() {
        // A bare host activity exists only to launch the detail through the provider; the intent
        // it captures then builds the detail.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ProviderManager.getProvider(IKeyAccountDetailProvider.class).lunch(host, BENEFIT, 2);
        KeyAccountDetailActivity detail = open(KeyAccountDetailActivity.class, shadowOf(host).getNextStartedActivity());
        TextView name = detail.findViewById(R.id.goodsNameTv);
        // The name appearing shows the detail data arrived; layout then runs again so rows bound
        // from that data exist.
        TestBackend.waitFor(() -> "连锁餐饮品牌".contentEquals(name.getText()));
        TestBackend.layout(detail.getWindow().getDecorView());
        return detail;
    }

    @Test
    public void theDetailShowsItsCooperationsAndOrders() {
        KeyAccountDetailActivity detail = openDetail();
        int cooperations = storedBenefit().getAsJsonArray("cooperationList").size();
        TestBackend.waitFor(() -> {
            // Layout runs inside the wait because rows arrive after loading; the cooperation rows
            // must match the stub's list size, with exactly one order.
            TestBackend.layout(detail.getWindow().getDecorView());
            RecyclerView users = detail.findViewById(R.id.userRecyclerView);
            RecyclerView orders = detail.findViewById(R.id.recycle);
            return users != null && count(users) == cooperations && orders != null && count(orders) == 1;
        });
        assertEquals(View.VISIBLE, detail.findViewById(R.id.orderTabView).getVisibility());
    }

    @Test
    public void orderingFromABenefitOnManyGoodsOpensItsGoods() {
        KeyAccountDetailActivity detail = openDetail();
        // The bottom bar is shown for this benefit; its buy button opens the case-goods list with
        // goodsType 1.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_bottom).getVisibility());
        detail.findViewById(R.id.buyOrderTv).performClick();
        Intent goods = shadowOf(detail).getNextStartedActivity();
        assertEquals(KeyAccountCaseGoodsActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals(1, goods.getIntExtra("goodsType", 0));
    }

    @Test
    public void withdrawingAShareGivesItsCountBack() {
        KeyAccountDetailActivity detail = openDetail();
        TestBackend.waitFor(() -> {
            TestBackend.layout(detail.getWindow().getDecorView());
            RecyclerView users = detail.findViewById(R.id.userRecyclerView);
            return users != null && users.getChildCount() > 0;
        });
        RecyclerView users = detail.findViewById(R.id.userRecyclerView);
        // The first cooperation's id is taken from the stub before withdrawing, so the wait can
        // tell when the stub has dropped it.
        String withdrawn = storedBenefit().getAsJsonArray("cooperationList").get(0).getAsJsonObject().get("id").getAsString();
        users.getChildAt(0).findViewById(R.id.tvWithdraw).performClick();
        TestBackend.waitFor(() -> {
            // Sums shareCnt over the remaining cooperations, returning false while the withdrawn
            // id is still stored.
            int shared = 0;
            for (JsonElement e : storedBenefit().getAsJsonArray("cooperationList")) {
                if (e.getAsJsonObject().get("id").getAsString().equals(withdrawn)) {
                    return false;
                }
                shared += e.getAsJsonObject().get("shareCnt").getAsInt();
            }
            View shareLayout = detail.findViewById(R.id.ll_share);
            TextView shareNum = detail.findViewById(R.id.tv_share_num);
            // A zero total must hide ll_share; otherwise it must show that total, so remaining
            // shareCnt of 2 and 3 must read 5.
            return shared == 0 ? shareLayout.getVisibility() == View.GONE
                    : shareLayout.getVisibility() == View.VISIBLE && String.valueOf(shared).contentEquals(shareNum.getText());
        });
    }

    @Test
    public void casesAndGoodsPageThroughTheBenefitsLists() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyAccountCaseGoodsActivity.class)
                .putExtra("goodsName", "连锁餐饮品牌").putExtra("goodsType", 0).putExtra("benefitId", BENEFIT);
        KeyAccountCaseGoodsActivity activity = open(KeyAccountCaseGoodsActivity.class, intent);
        RecyclerView cases = activity.findViewById(R.id.recycle);
        // The first load shows 10 cases; loadCases on the first page's fragment brings the list to
        // 12.
        TestBackend.waitFor(() -> count(cases) == 10);
        ViewPager pager = activity.findViewById(R.id.viewPager);
        ((KeyAccountCaseFragment) ((KeyAccountPagerAdapter) pager.getAdapter()).getItem(0)).loadCases(false, true);
        TestBackend.waitFor(() -> count(cases) == 12);

        // The goods tab has its own recycler, laid out before counting its 3 goods.
        activity.findViewById(R.id.goodsTabView).performClick();
        TestBackend.layout(activity.getWindow().getDecorView());
        RecyclerView goods = activity.findViewById(R.id.goodsRecyclerView);
        TestBackend.waitFor(() -> count(goods) == 3);
    }

    @Test
    public void aShareOfTwoGoodsIsStoredAndOpensSuccess() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), KeyAccountEditShareActivity.class)
                .putExtra("id", BENEFIT).putExtra("useCnt", 5);
        KeyAccountEditShareActivity edit = open(KeyAccountEditShareActivity.class, intent);
        ((EditText) edit.findViewById(R.id.phoneEt)).setText("13900000002");
        // After tv_support is tapped, the share stored below carries purview 1.
        edit.findViewById(R.id.tv_support).performClick();
        edit.findViewById(R.id.tvSelectGoods).performClick();
        // The goods picker is built from the intent the edit screen started for a result, and its
        // result is handed back with receiveResult.
        Intent choose = shadowOf(edit).getNextStartedActivityForResult().intent;
        KeyAccountSelectGoodsActivity select = open(KeyAccountSelectGoodsActivity.class, choose);
        RecyclerView goods = select.findViewById(R.id.goodsRecyclerView);
        TestBackend.waitFor(() -> count(goods) == 3);
        TestBackend.layout(select.getWindow().getDecorView());
        // Tapping two of the three rows gives the label 已选择（2个） once the result is back.
        goods.getChildAt(0).performClick();
        goods.getChildAt(1).performClick();
        select.findViewById(R.id.tv_sure).performClick();
        shadowOf(edit).receiveResult(choose, Activity.RESULT_OK, shadowOf(select).getResultIntent());
        assertEquals("已选择（2个）", ((TextView) edit.findViewById(R.id.tvSelectGoods)).getText().toString());

        // Submitting finishes the edit screen; the share is then found in the stub by the phone
        // typed above, and if several entries share that phone the last one wins.
        edit.findViewById(R.id.tv_sure).performClick();
        TestBackend.waitFor(() -> edit.isFinishing());
        JsonObject stored = null;
        for (JsonElement e : storedBenefit().getAsJsonArray("cooperationList")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals("13900000002")) {
                stored = e.getAsJsonObject();
            }
        }
        assertEquals(2, stored.getAsJsonArray("productIds").size());
        assertEquals(1, stored.get("purview").getAsInt());
        // The success screen is started for a result.
        assertEquals(KeyAccountSuccessActivity.class.getName(),
                shadowOf(edit).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void copyLinkPutsTheConfigsShareUrlOnTheClipboard() {
        KeyAccountSuccessActivity success = open(KeyAccountSuccessActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), KeyAccountSuccessActivity.class));
        // ll_link puts on the clipboard a URL built from the stub's base URL and ending in
        // pages/benefit.html.
        success.findViewById(R.id.ll_link).performClick();
        ClipboardManager clipboard = (ClipboardManager) success.getSystemService(Context.CLIPBOARD_SERVICE);
        TestBackend.waitFor(() -> clipboard.getPrimaryClip() != null);
        String url = clipboard.getPrimaryClip().getItemAt(0).getText().toString();
        assertTrue(url, url.startsWith(server.baseUrl()) && url.endsWith("pages/benefit.html"));
    }
}
