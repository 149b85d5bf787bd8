/*
 * Backs the share grid. updateItems copies the option list into the adapter, and onBindViewHolder
 * writes each option's label and icon into its row. A row click forwards the position to the
 * registered listener and then marks that row as selected. The selection lives in selectedPosition
 * and is shown through the label view's selected state.
 */
package com.vallarex.share;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class ShareAdapter extends RecyclerView.Adapter<ShareAdapter.ShareViewHolder> {

    private ArrayList<DetailData> items = new ArrayList<>();
    private OnItemClickListener listener;
    /**
     * Index of the last clicked row; NO_POSITION means no row is highlighted.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    // 分享项的ViewHolder，持有图标和文字控件
    public static class ShareViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView text;

        public ShareViewHolder(View view) {
            super(view);
            bindViews(view);
        }

        private void bindViews(View view) {
            image = (ImageView) view.findViewById(R.id.imgShare);
            text = (TextView) view.findViewById(R.id.tvShare);
        }
    }

    @Override
    public ShareViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.share_item, parent,
                false);
        return new ShareViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShareViewHolder holder, int position) {
        DetailData data = items.get(position);
        if (null != data) {
            // 绑定文字
            holder.text.setText(data.getDetail());
            // 绑定图标
            holder.image.setImageResource(data.getIcon());
        }
        // Set on every bind, not only for the selected row, because recycled views keep their old
        // selected state.
        holder.text.setSelected(position == selectedPosition);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                    // The highlight moves only when a listener is set; the full refresh rebinds
                    // every row so the previously selected one loses its state.
                    selectedPosition = position;
                    notifyDataSetChanged();
                }
            }
        });
    }

    // 替换适配器中维护的数据集
    public void updateItems(ArrayList<DetailData> colorItems) {
        items.clear();
        // A null or empty list leaves the adapter empty, and the refresh still runs so old rows
        // disappear.
        if (null != colorItems && colorItems.size() > 0) {
            items.addAll(colorItems);
        }
        notifyDataSetChanged();
    }

    // 数据源为null时返回0
    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(ShareAdapter.OnItemClickListener listener) {
        this.listener = listener;
    }
}
