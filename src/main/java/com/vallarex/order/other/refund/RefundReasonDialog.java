/*
 * Shows a bottom sheet of refund reasons and reports the one tapped. setReasons fills a list that
 * ReasonAdapter shares by reference, so reasons set before the dialog is first shown are present
 * when onCreate builds the adapter, and later calls refresh it. onCreate sizes the window to about
 * half the screen and makes that the sheet's peek height, then wires the close button and the
 * list. A tap passes the reason string to ReasonSelectedListener and dismisses the dialog.
 */
package com.vallarex.order.other.refund;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.util.DisplayUtil;
import com.vallarex.order.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 退款原因对话框
 */
public class RefundReasonDialog extends BottomSheetDialog {

    private LinearLayout topLayout;
    /**
     * Shared with ReasonAdapter, which keeps this same list object. The list is only cleared and
     * refilled, never replaced.
     */
    private List<String> reasons = new ArrayList<>();
    private ReasonAdapter reasonAdapter;
    private ReasonSelectedListener listener;
    private BottomSheetBehavior<View> behavior;

    public RefundReasonDialog(Context context) {
        super(context, R.style.common_dialog_style);
        // Gravity and window animation are set here; gravity is set again in onCreate once the
        // content exists.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.dialog_animation_style);
        }
    }

    /**
     * BottomSheetBehavior.from needs the sheet container that carries the behavior, so the parent
     * of topLayout is used. Without topLayout or its parent, no behavior is set up.
     */
    private void setupBehavior(int peekHeight) {
        if (topLayout != null && topLayout.getParent() != null) {
            behavior = BottomSheetBehavior.from((View) topLayout.getParent());
            behavior.setPeekHeight(peekHeight);
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onSlide(View bottomSheet, float slideOffset) {

                }

                @Override
                public void onStateChanged(View bottomSheet, int newState) {
                    // Swiping the sheet fully away dismisses the dialog and resets the state to
                    // collapsed, so the next show does not open hidden.
                    if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                        dismiss();
                        behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                    }
                }
            });
        }
    }

    public void setOnReasonSelectedListener(ReasonSelectedListener listener) {
        this.listener = listener;
    }

    public void setReasons(List<String> reasons) {
        // Clearing first makes repeated calls replace the list rather than stack onto it. The
        // fixed final entry is appended after the clear, so repeated calls do not repeat it. An
        // empty list, as RefundActivity passes, leaves just that entry.
        this.reasons.clear();
        this.reasons.addAll(reasons);
        this.reasons.add("不要了");
        // Before onCreate there is no adapter yet; the filled list is picked up when the adapter
        // is built.
        if (reasonAdapter != null) {
            reasonAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_refund_dialog);
        topLayout = findViewById(R.id.lineTop);
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            // Takes 53% of the screen height, e.g. 1060 px on a 2000 px screen; a result of 0
            // falls back to full height.
            int height = (int) (DisplayUtil.getScreenHeight(getContext()) * 0.53);
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, height == 0 ? WindowManager.LayoutParams.MATCH_PARENT : height);
            // SOFT_INPUT_ADJUST_NOTHING keeps the window from resizing when a keyboard appears.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
            // The minimum content height and the peek height use the same value as the window
            // height.
            topLayout.setMinimumHeight(height);
            setupBehavior(height);
        }

        Button closeButton = findViewById(R.id.btnClose);
        if (closeButton != null) {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        RecyclerView recyclerView = findViewById(R.id.recycleView);
        // Without the list view, the close button still works but no adapter is created, so
        // setReasons never notifies.
        if (recyclerView == null) {
            return;
        }

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        reasonAdapter = new ReasonAdapter(reasons);
        recyclerView.setAdapter(reasonAdapter);
        reasonAdapter.setOnItemClickListener(new ReasonAdapter.ReasonItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (listener != null) {
                    // The listener fires only when one is set, but the dialog is dismissed either
                    // way.
                    listener.onReasonSelected(reasons.get(position));
                }
                dismiss();
            }
        });
    }

    public static class ReasonViewHolder extends RecyclerView.ViewHolder {

        private TextView reasonText;
        private ImageView chooseIcon;

        public ReasonViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View itemView) {
            reasonText = itemView.findViewById(R.id.tvReason);
            chooseIcon = itemView.findViewById(R.id.imgChoose);
        }
    }

    public static class ReasonAdapter extends RecyclerView.Adapter<ReasonViewHolder> {

        /**
         * -1 means nothing is selected, so no row shows the chosen icon at first.
         */
        private int selectedPosition = -1;
        private List<String> reasons;
        private ReasonItemClickListener listener;

        public ReasonAdapter(List<String> reasons) {
            // Keeps the caller's list, so changes made through setReasons show after
            // notifyDataSetChanged.
            this.reasons = reasons;
        }

        public void setSelectedPosition(int position) {
            this.selectedPosition = position;
        }

        public void setOnItemClickListener(ReasonItemClickListener listener) {
            this.listener = listener;
        }

        @Override
        public void onBindViewHolder(ReasonViewHolder holder, int position) {
            String reason = reasons.get(position);
            if (reason != null) {
                holder.reasonText.setText(reason);
            }
            // The selected row gets the chosen icon and disabled text. All other rows are reset,
            // since holders are reused across rows.
            if (selectedPosition == position) {
                holder.chooseIcon.setImageResource(R.drawable.order_anonymous_choose);
                holder.reasonText.setEnabled(false);

            } else {
                holder.chooseIcon.setImageResource(R.drawable.order_anonymous_un_choose);
                holder.reasonText.setEnabled(true);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection is recorded only when a listener exists. The listener runs before
                    // the selection is stored and the list redrawn.
                    if (listener != null) {
                        listener.onItemClick(position);
                        setSelectedPosition(position);
                        notifyDataSetChanged();
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as empty.
            return reasons == null ? 0 : reasons.size();
        }

        @Override
        public ReasonViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_refund_item_view, parent, false);
            return new ReasonViewHolder(view);
        }

        public interface ReasonItemClickListener {

            void onItemClick(int position);
        }
    }

    public interface ReasonSelectedListener {

        void onReasonSelected(String reason);
    }
}
