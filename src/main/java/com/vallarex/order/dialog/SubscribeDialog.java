/*
 * Bottom sheet that loads subscription entries through SubscribeLoader and shows each entry with
 * an icon, a title and content text. onCreate inflates the layout, sizes the window to 72% of the
 * screen height, wires the drag behavior and then requests data only when the list is still empty.
 * The loader's success callback refills the dialog's list and installs a new adapter built on it.
 * A failure leaves the list and the recycler as they were.
 */
package com.vallarex.order.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StringUtils;
import com.vallarex.order.R;
import com.vallarex.order.loader.SubscribeLoader;
import com.vallarex.order.net.data.SubscribeData;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

public class SubscribeDialog extends BottomSheetDialog {
    private RecyclerView recyclerView;
    private LinearLayout topLayout;

    /**
     * This list is shared with each adapter created in the success callback, which reads it in
     * place.
     */
    private ArrayList<SubscribeData> subscribes = new ArrayList<>();
    /**
     * Null until the first successful load, so until then the recycler has no adapter and shows no
     * rows.
     */
    private SubscribeAdapter adapter;

    private BottomSheetBehavior<View> behavior;

    public SubscribeDialog(Context context) {
        super(context, R.style.common_dialog_style);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.dialog_animation_style);
        }
    }

    private void setupBehavior(int height) {
        if (topLayout == null || topLayout.getParent() == null) {
            return;
        }

        // The peek height equals the window height, so the collapsed sheet already shows the full
        // sized window.
        behavior = BottomSheetBehavior.from((View) topLayout.getParent());
        behavior.setPeekHeight(height);
        behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View view, float v) {

            }

            @Override
            public void onStateChanged(View view, int i) {
                // Dragging the sheet fully down dismisses the dialog, and the state is reset to
                // collapsed so that a later show opens at peek height.
                if (i == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss();
                    behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                }
            }
        });
    }

    /**
     * Creates a new loader on each call; the listener is set before load() so that the result has
     * somewhere to go.
     */
    private void loadSubscribes() {
        SubscribeLoader subscribeLoader = new SubscribeLoader();
        subscribeLoader.setListener(new SubscribeLoader.SubscribeListener() {
            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onSuccess(List<SubscribeData> list) {
                // Clearing and then adding keeps the same list object; a null list from the loader
                // would make addAll throw NullPointerException.
                subscribes.clear();
                subscribes.addAll(list);
                // Every success builds a fresh adapter, and setAdapter rebinds the recycler from
                // scratch instead of notifying a changed range.
                adapter = new SubscribeAdapter(subscribes);
                recyclerView.setAdapter(adapter);
            }
        });
        subscribeLoader.load();
    }

    /**
     * Skips the request while any entries are held, so loading happens only while the list is
     * empty.
     */
    private void fetchIfEmpty() {
        if (StringUtils.isNotEmpty(subscribes)) {
            return;
        }
        loadSubscribes();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_subscribe_dialog);

        topLayout = findViewById(R.id.lineTop);
        recyclerView = findViewById(R.id.recycleView);

        // With no recycler in the layout, the layout manager step is skipped.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        }

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            // Uses 72% of the screen height, so a 2400 px screen gives 1728; a result of 0 makes
            // the window MATCH_PARENT.
            int height = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.72);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, height == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : height);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            topLayout.setMinimumHeight(height);
            setupBehavior(height);
        }

        // The load runs last, so the recycler and its layout manager already exist when the
        // success callback installs the adapter.
        fetchIfEmpty();
    }

    @Override
    public void show() {
        super.show();
    }

    public static class SubscribeViewHolder extends RecyclerView.ViewHolder {
        // views
        private ImageView icon;
        private TextView title;
        private TextView detail;

        public SubscribeViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            icon = itemView.findViewById(R.id.imgSubScribe);
            title = itemView.findViewById(R.id.tvSubscribeTitle);
            detail = itemView.findViewById(R.id.tvSubscribeDetail);
        }
    }

    public static class SubscribeAdapter extends RecyclerView.Adapter<SubscribeViewHolder> {
        private ArrayList<SubscribeData> items;

        public SubscribeAdapter(ArrayList<SubscribeData> items) {
            this.items = items;
        }

        @Override
        public SubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_subscribe_dialog_item, parent, false);
            return new SubscribeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(SubscribeViewHolder holder, int position) {
            // A null entry is skipped, leaving that row with whatever a recycled holder showed
            // before.
            SubscribeData item = items.get(position);
            if (item == null) {
                return;
            }

            ImageLoader.getInstance().loadThumbnail(item.getIconUrl(), holder.icon);
            holder.title.setText(item.getTitle());
            holder.detail.setText(item.getContent());
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }
    }
}
