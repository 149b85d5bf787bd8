/*
 * Opens the share dialog through IShareProvider and clicks its targets. Target 2 must copy the
 * link to the clipboard, show a toast and close the dialog. Target 0, in the dialog from
 * showShareDialog, must also close it.
 */
package com.vallarex.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.businessbase.provider.IShareProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.velvotro.gfireusershell.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /**
     * The list is laid out first because findViewHolderForAdapterPosition returns null for an
     * unbound position, and this lookup would then throw.
     */
    private static View target(ShareDialog dialog, int position) {
        RecyclerView targets = dialog.findViewById(R.id.recycle);
        TestBackend.layout(targets);
        return targets.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void copyPutsTheLinkOnTheClipboardAndWeChatWithoutTheAppClosesQuietly() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IShareProvider share = ProviderManager.getProvider(IShareProvider.class);
        share.showShareNewDialog(activity, "送您一条预约拍摄权益～", "请尽快填写", "https://h5/brief?scriptId=1&share=1", null);
        // showShareNewDialog is expected to show a ShareDialog, so the latest dialog is cast to
        // it.
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        target(dialog, 2).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("https://h5/brief?scriptId=1&share=1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("分享链接复制成功，快去分享吧", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());

        // A second dialog is opened with the older showShareDialog entry point, and
        // getLatestDialog now returns that one.
        share.showShareDialog(activity, "案例", "一条视频", "https://h5/case/1", 0);
        ShareDialog wechat = (ShareDialog) ShadowDialog.getLatestDialog();
        target(wechat, 0).performClick();
        assertFalse(wechat.isShowing());
    }
}
