/*
 * Shows benefits from the caller's list, marking each as chosen or not from its isSelect, and
 * turns a tap into onItemClick with the adapter position. It never changes the selection itself:
 * the listener must update the items and the count fields through the setters and then refresh the
 * list, because the setters do not notify. The counts only decide whether a tap on an unchosen
 * item reaches the listener; a tap on a chosen item always gets through.
 */
package com.vallarex.order.interests.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.order.R;
import com.vallarex.order.interests.net.data.ProductInterestsData;

import java.util.List;

/**
 * Benefits to use on the SKUs of an order. Each multi-choice benefit covers one SKU (normalCount);
 * the one single-choice benefit (selectedPosition) covers the SKUs left (remainingCount). A
 * benefit can be added only while fewer than maxCount SKUs are covered; a chosen one can always be
 * taken off.
 */
public class ChooseInterestsAdapter extends RecyclerView.Adapter<ChooseInterestsAdapter.Holder> {
    /**
     * The list passed in, held as the same reference. Changes the caller makes to it appear once
     * the caller notifies the adapter.
     */
    private final List<ProductInterestsData> items;
    private int maxCount;
    private int normalCount;
    /**
     * -1 means no single-choice benefit is chosen, and getSelectedCount then leaves remainingCount
     * out.
     */
    private int selectedPosition = -1;
    private int remainingCount;
    private OnItemClickListener listener;

    public ChooseInterestsAdapter(List<ProductInterestsData> items) {
        this.items = items;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public int getNormalCount() {
        return normalCount;
    }

    public void setNormalCount(int normalCount) {
        this.normalCount = normalCount;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    /** The SKUs the chosen benefits cover. */
    public int getSelectedCount() {
        // Example: normalCount 2, remainingCount 3 and selectedPosition 4 give 5; with
        // selectedPosition -1 the result is 2.
        return normalCount + (selectedPosition != -1 ? remainingCount : 0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_choose_interests_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final Holder holder, int position) {
        final ProductInterestsData item = items.get(position);
        holder.titleText.setText(item.getBenefitTitle());
        holder.contentText.setText(item.getUseContent());
        holder.chooseImage.setImageResource(item.isSelect() ? R.drawable.order_anonymous_choose : R.drawable.order_anonymous_un_choose);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 items are checked against normalCount alone, and all other types against
                // the full covered count. Example with maxCount 3: normalCount 2 and no single
                // choice lets both kinds through (2 < 3), while normalCount 3 blocks both.
                boolean canAdd = item.getBenefitType() == 1 ? normalCount < maxCount : getSelectedCount() < maxCount;
                if (listener != null && (item.isSelect() || canAdd)) {
                    // getAdapterPosition is read at tap time, so the position is current even
                    // after items move. It can be RecyclerView.NO_POSITION (-1) while the layout
                    // is updating.
                    listener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView titleText;
        final TextView contentText;
        final ImageView chooseImage;

        Holder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.tvInterestsTitle);
            contentText = itemView.findViewById(R.id.tvInterestsContent);
            chooseImage = itemView.findViewById(R.id.imgChoose);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
