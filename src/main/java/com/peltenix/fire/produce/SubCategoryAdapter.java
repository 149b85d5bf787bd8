/*
 * Lists sub-category names and marks one of them as selected through the view's selected state.
 * setData replaces the list and resets the selection to the first entry, and setSelected moves it;
 * both redraw every row. A tap only reports the position to the listener, so the owner must call
 * setSelected if the highlight should follow the tap.
 */
package com.peltenix.fire.produce;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.fire.R;
import com.peltenix.fire.produce.net.data.SubCategoryListBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The left column of sub-categories; the selected one is drawn selected, a tap reports its index.
 */
public class SubCategoryAdapter extends RecyclerView.Adapter<SubCategoryAdapter.SubCategoryHolder> {
    private List<SubCategoryListBean> items = new ArrayList<>();
    /**
     * Index into items that is not checked against the list size; a value past the end just leaves
     * no row selected.
     */
    private int selected;
    private OnItemClickListener listener;

    /** A new list starts with its first entry selected. */
    public void setData(List<SubCategoryListBean> items) {
        // A null list becomes an empty one, so getItemCount and binding never see null.
        this.items = items == null ? new ArrayList<>() : items;
        this.selected = 0;
        notifyDataSetChanged();
    }

    public void setSelected(int position) {
        this.selected = position;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SubCategoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SubCategoryHolder((TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.store_product_sub_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SubCategoryHolder holder, int position) {
        holder.name.setText(items.get(position).getName());
        holder.name.setSelected(position == selected);
        holder.name.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, so it stays correct after rows move; while
                // the list is changing it can be NO_POSITION (-1).
                listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class SubCategoryHolder extends RecyclerView.ViewHolder {
        final TextView name;

        SubCategoryHolder(TextView itemView) {
            super(itemView);
            name = itemView;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
