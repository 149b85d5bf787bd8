/*
 * Checks order screens built straight in code on a plain Robolectric host activity, with no
 * backend. The more-popup is driven through three orders and its visible actions are read back as
 * letters. The price block is given an amount to format. The repair file picker is checked for the
 * intent it starts. The refund reason sheet and the review photo pager are opened from their own
 * activities, and their dialog and pager state are checked.
 */
package com.vallarex.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.vallarex.order.other.comment.PhotoDetailActivity;
import com.vallarex.order.other.refund.RefundActivity;
import com.vallarex.order.repair.view.OrderRepairUploadFileView;
import com.vallarex.order.view.OrderMorePopup;
import com.vallarex.order.view.TakeFoodView;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OrderLayoutsTest {

    /** Which of invoice, cancel and delete the popup shows, as "icd" letters. */
    private static String actions(OrderMorePopup popup) {
        // Reads invoice, cancel and delete in that fixed order, so "id" means invoice and delete
        // are shown and cancel is hidden.
        View root = popup.getContentView();
        return (root.findViewById(R.id.tvApplyFP).getVisibility() == View.VISIBLE ? "i" : "")
                + (root.findViewById(R.id.tvCancel).getVisibility() == View.VISIBLE ? "c" : "")
                + (root.findViewById(R.id.tvDelete).getVisibility() == View.VISIBLE ? "d" : "");
    }

    @Test
    public void theMorePopupOffersEachStatusItsOwnActions() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        OrderMorePopup popup = new OrderMorePopup(host);
        // Two days ahead is well outside the 23-hour window that the second order hits, so only
        // the other arguments decide what the first and third orders show.
        long inTwoDays = System.currentTimeMillis() + 48 * 3600_000L;
        // With the start two days away, cancel is the only action expected.
        popup.setOrderInfo(1, 9001, 0, inTwoDays, null, 100, "1", false);
        assertEquals("c", actions(popup));
        // paid, the shoot starts within 23 hours: no cancel, and no delete while in service
        popup.setOrderInfo(3, 9003, 1, System.currentTimeMillis() + 3600_000L, null, 100, "1", false);
        assertEquals("i", actions(popup));
        // This call keeps the two-day start, and only delete is left.
        popup.setOrderInfo(9, 9004, 1, inTwoDays, null, 0, "1", false);
        assertEquals("d", actions(popup));
    }

    @Test
    public void thePriceBlockBuiltInCodeShowsTheTotal() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TakeFoodView prices = new TakeFoodView(host);
        // The amount 29900 shows as ¥299.00, so the view divides by 100 and formats to two
        // decimals.
        prices.updatePrices(29900, 0);
        assertEquals("¥299.00", ((TextView) prices.findViewById(R.id.tvReduceTotalPay)).getText().toString());
    }

    @Test
    public void theRepairFilePickerAsksForAnyOfSeveralTypes() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        new OrderRepairUploadFileView(host).openFilePicker(host, Arrays.asList("pdf", "png"));
        Intent picker = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals("*/*", picker.getType());
        assertEquals(2, picker.getStringArrayExtra(Intent.EXTRA_MIME_TYPES).length);
    }

    @Test
    public void theRefundReasonSheetOpensFromTheRefundForm() {
        RefundActivity refund = Robolectric.buildActivity(RefundActivity.class).setup().get();
        refund.findViewById(R.id.tvRefundReason).performClick();
        // The cast fails the test if the latest dialog Robolectric recorded is not a bottom sheet.
        BottomSheetDialog sheet = (BottomSheetDialog) ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
    }

    @Test
    public void aReviewPhotoOpensInThePager() {
        // Position 1 is the second of the two URLs, so the pager must open on the last page.
        Intent open = new Intent().putExtra("listUrl", new ArrayList<>(Arrays.asList("a.jpg", "b.jpg")))
                .putExtra("position", 1);
        PhotoDetailActivity viewer = Robolectric.buildActivity(PhotoDetailActivity.class, open).setup().visible().get();
        // The decor view is laid out before the pager is read, so its adapter and current item are
        // in place.
        TestBackend.layout(viewer.getWindow().getDecorView());
        ViewPager2 pager = viewer.findViewById(R.id.viewpager2);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, pager.getAdapter().getItemCount());
    }
}
