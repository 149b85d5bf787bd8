/*
 * Feeds a RecyclerView with one row per VideoUrlData, where every row shares the cover image and
 * detail text given at construction and only the title and status differ per item. Binding reads
 * the item's order status to choose the status label, its background and whether the look-video
 * button shows. It also wires that button to the ItemClickListener with the row position. Rows
 * after the first are pulled upward by a negative top margin so they overlap the row above.
 */
package com.vallarex.order.other.sure;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.DisplayUtil;
import com.vallarex.order.R;
import com.vallarex.order.other.net.data.VideoUrlData;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.List;

public class VideoProgressAdapter extends RecyclerView.Adapter<VideoProgressAdapter.VideoProgressHolder> {
    /**
     * The caller's list is held by reference, and a null list yields zero rows.
     */
    private List<VideoUrlData> videoList;
    /**
     * Shared by all rows: each bind shows this same detail text and cover thumbnail regardless of
     * position.
     */
    private String detailText, coverUrl;
    /**
     * Optional; while null, taps on the look-video button do nothing.
     */
    private ItemClickListener itemClickListener;

    public VideoProgressAdapter(List<VideoUrlData> videoList, String detailText, String coverUrl) {
        this.videoList = videoList;
        this.detailText = detailText;
        this.coverUrl = coverUrl;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override public VideoProgressAdapter.VideoProgressHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_sub_progress_item,
                viewGroup, false);
        return new VideoProgressHolder(view);
    }

    /**
     * The top margin is set again on every bind because holders are recycled: position 0 gets 0dp
     * and any other position gets -18dp converted to pixels, so a holder moved from row 3 to row 0
     * loses its overlap. The cast holds because RecyclerView gives item views
     * RecyclerView.LayoutParams, a MarginLayoutParams subclass.
     */
    @Override
    public void onBindViewHolder(VideoProgressAdapter.VideoProgressHolder holder, final int position) {
        //处理RecyclerView的间距
        ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = DisplayUtil.dp2px(holder.itemView.getContext(), position == 0 ? 0.0F : -18.0F);
        VideoUrlData orderListInfo = videoList.get(position);
        if (orderListInfo != null) {
            ImageLoader.getInstance().loadThumbnail(coverUrl, holder.coverImage);
            holder.detailView.setText(detailText);
            holder.titleView.setText(orderListInfo.getTitle());
            // Only statuses 7, 8 and 9 set the label and show the button. For any other value, both
            // are hidden.
            int orderStatus = orderListInfo.getOrderStatus();
            if (orderStatus == 7) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.lookVideoButton.setVisibility(View.VISIBLE);
                holder.statusView.setText("待确认");
                holder.statusView.setBackground(ContextCompat.getDrawable(holder.statusView.getContext(), R.drawable.order_sub_order_wait_complete));
            } else if (orderStatus == 8) {
                holder.statusView.setVisibility(View.VISIBLE);
                holder.lookVideoButton.setVisibility(View.VISIBLE);
                holder.statusView.setText("修改中");
                holder.statusView.setBackground(ContextCompat.getDrawable(holder.statusView.getContext(), R.drawable.order_sub_order_change));
            } else if (orderStatus == 9) {
                holder.lookVideoButton.setVisibility(View.VISIBLE);
                holder.statusView.setVisibility(View.VISIBLE);
                holder.statusView.setText("已完成");
                holder.statusView.setBackground(ContextCompat.getDrawable(holder.statusView.getContext(), R.drawable.order_sub_order_complete));
            } else {
                // Hiding both here matters because a recycled holder may still show the label and
                // button left over from a status 7, 8 or 9 row.
                holder.statusView.setVisibility(View.GONE);
                holder.lookVideoButton.setVisibility(View.GONE);
            }

            // The listener is replaced on every bind and reports the position captured for this
            // bind.
            holder.lookVideoButton.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(position);
                    }
                }
            });

        }
    }

    /**
     * getItemCount
     *
     * @return 项目数量
     */
    @Override
    public int getItemCount() {
        return videoList == null ? 0 : videoList.size();
    }

    /**
     * Looks up the row's child views once per inflated row so later binds reuse them.
     */
    public static class VideoProgressHolder extends RecyclerView.ViewHolder {
        private RoundedImageView coverImage;
        private TextView titleView;
        private TextView detailView;
        private TextView lookVideoButton;
        private TextView statusView;

        public VideoProgressHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        /**
         * 绑定控件
         *
         * @param view 传入的视图
         */
        private void bindViews(View view) {
            coverImage = view.findViewById(R.id.imgOrder);
            titleView = view.findViewById(R.id.tvTitle);
            detailView = view.findViewById(R.id.tvDetail);
            lookVideoButton = view.findViewById(R.id.tvLookVideo);
            statusView = view.findViewById(R.id.tvMakeStatus);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
