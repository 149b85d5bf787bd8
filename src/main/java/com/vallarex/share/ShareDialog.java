/*
 * Bottom sheet dialog that offers three share actions in a three-column grid. The constructor
 * places the window at the bottom with an animation. onCreate builds the options and wires the
 * adapter's click callback to onItemSelected. onItemSelected picks a ShareManager call or a
 * clipboard copy from the tapped position and the ShareData given at construction, then dismisses
 * the dialog. display builds and shows it in one call.
 */
package com.vallarex.share;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.businessbase.BaseApplication;
import com.vallarex.share.c.ShareManager;

import java.util.ArrayList;
import java.util.List;

public class ShareDialog extends Dialog implements View.OnClickListener {

    private RecyclerView recycler;
    private ShareAdapter adapter;
    /**
     * labels and icons are parallel arrays: index i of each forms the tile at grid position i, and
     * onItemSelected relies on that order (0, 1, 2).
     */
    private String[] labels = new String[]{"微信", "朋友圈", "复制链接"};
    private int[] icons = new int[]{R.drawable.share_icon_wechat, R.drawable.share_icon_cycle,
            R.drawable.share_icon_link};
    private ShareData shareData;

    public ShareDialog(Context context, ShareData shareData) {
        super(context, R.style.CustomDialog);
        this.shareData = shareData;
        if (null != getWindow()) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.dialog_animation_style);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_layout);

        if (null != getWindow()) {
            // Full screen width, while the height follows the grid's content.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        recycler = findViewById(R.id.recycle);
        recycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        adapter = new ShareAdapter();
        recycler.setAdapter(adapter);
        // The cast holds because buildItems returns an ArrayList.
        adapter.updateItems((ArrayList<DetailData>) buildItems());
        adapter.setOnItemClickListener(new ShareAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                onItemSelected(position);
            }
        });
    }

    private List<DetailData> buildItems() {
        List<DetailData> items = new ArrayList<>();
        // The count is fixed at three, matching the length of labels and icons.
        for (int i = 0; i < 3; i++) {
            DetailData data = new DetailData();
            data.setDetail(labels[i]);
            data.setIcon(icons[i]);
            items.add(data);
        }
        return items;
    }

    private void onItemSelected(int position) {
        // A non-null subUrl selects the remote-thumbnail paths; otherwise the thumbnail comes from
        // the resource id in subImgId.
        boolean isImg = true;
        if (null != shareData.getSubUrl()) {
            isImg = false;
        }
        // Registers the API on every tap so the send calls below have it ready.
        ShareManager.getInstance().init(BaseApplication.getInstance());
        switch (position) {
            case 0:
                if (isImg) {
                    ShareManager.getInstance().shareSessionWithImage(BaseApplication.getInstance(), shareData);
                } else {
                    ShareManager.getInstance().shareSession(shareData);
                }
                break;
            case 1:
                if (isImg) {
                    ShareManager.getInstance().shareTimelineWithImage(BaseApplication.getInstance(), shareData);
                } else {
                    ShareManager.getInstance().shareTimeline(shareData);
                }
                break;
            case 2:
                // Copies the web page URL as plain text; any failure here is only logged, and the
                // dialog still closes.
                ClipboardManager cmb = null;
                try {
                    cmb = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    String url = shareData.getShareWebUrl();
                    cmb.setPrimaryClip(ClipData.newPlainText("shareWebUrl", url));
                    Toast.makeText(getContext().getApplicationContext(), "分享链接复制成功，快去分享吧", Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
        // Closes the dialog after any choice.
        dismiss();
    }

    /**
     * Static shortcut that constructs the dialog with the given context and shows it.
     */
    public static void display(Context context, ShareData shareData) {

        ShareDialog dialog = new ShareDialog(context, shareData);
        dialog.show();
    }

    @Override
    public void onClick(View view) {

    }

}
