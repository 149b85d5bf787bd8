/*
 * Binds a caller-owned list of service orders into rows. Each order's numeric app status is mapped
 * to a title and to the set of action buttons that row shows. The status is matched as text
 * against the activity's shared code table, and the title is taken from STATUS_TITLES at the same
 * index, so the two arrays must stay aligned. Action clicks go to the child-view listener with the
 * row's position at click time and the clicked view's id. release() clears both listeners, so
 * later clicks are ignored.
 */
package com.vallarex.order.subscribe.list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.imageloader.ImageLoader;
import com.vallarex.order.R;
import com.vallarex.order.SaleAttrFormatter;
import com.vallarex.order.subscribe.SubScribeListActivity;
import com.vallarex.order.subscribe.net.data.OrderSubscribeListData;

import java.util.List;

/**
 * Rows of the service-order list: product, SKU, status and the actions of that status (book the
 * shoot and share the brief while it waits for booking, receive the video when it is delivered,
 * else look at the detail). Clicks on the actions go out with the row position and the view id.
 */
public class SubscribeListAdapter extends RecyclerView.Adapter<SubscribeListAdapter.Holder> {
    /**
     * Indexed in step with SubScribeListActivity.statusCodes. Index 0 holds an empty title, and
     * the lookup loop starts at 1, so a match never picks it.
     */
    private static final String[] STATUS_TITLES = {"", "待预约", "待接单", "待上门", "拍摄中", "制作中", "待收片", "已收片"};
    /**
     * Held by reference, not copied, so the caller's later changes show once the caller notifies
     * the adapter.
     */
    private final List<OrderSubscribeListData> orders;
    private OnItemClickListener itemClickListener;
    private OnChildViewClickListener childViewClickListener;

    public SubscribeListAdapter(List<OrderSubscribeListData> orders) {
        this.orders = orders;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnChildViewClickListener(OnChildViewClickListener listener) {
        this.childViewClickListener = listener;
    }

    /** Drops the listeners, which hold the fragment. */
    public void release() {
        itemClickListener = null;
        childViewClickListener = null;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.order_subscribe_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        OrderSubscribeListData data = orders.get(position);
        ImageLoader.getInstance().loadDefault(data.getProductPicUrl(), holder.productImage);
        holder.titleText.setText(data.getProductName());
        holder.skuText.setText(SaleAttrFormatter.format(data.getSkuSaleAttr()));
        // The status is compared as text, so an app status of 10 becomes "10" for both the table
        // lookup and the button checks below.
        String code = String.valueOf(data.getAppStatus());
        // Stays empty when no code in the table matches. The loop does not stop at a match, so if
        // several codes matched, the last one would win.
        String status = "";
        for (int i = 1; i < SubScribeListActivity.statusCodes.length; i++) {
            if (SubScribeListActivity.statusCodes[i].equals(code)) {
                status = STATUS_TITLES[i];
            }
        }
        holder.statusText.setText(status);
        // Code "10" shows the booking and share buttons, code "31" shows the receive button, and
        // any other code shows only the detail link, so each row shows exactly one of these
        // groups.
        boolean waitBooking = "10".equals(code);
        boolean waitReceive = "31".equals(code);
        holder.subscribeView.setVisibility(waitBooking ? View.VISIBLE : View.GONE);
        holder.shareView.setVisibility(waitBooking ? View.VISIBLE : View.GONE);
        holder.receiveView.setVisibility(waitReceive ? View.VISIBLE : View.GONE);
        holder.lookDetailView.setVisibility(waitBooking || waitReceive ? View.GONE : View.VISIBLE);
        // Listeners are set on every bind because holders are recycled. Each lambda reads the
        // listener field only when clicked, so release() also takes effect on rows already bound.
        for (View child : new View[]{holder.subscribeView, holder.shareView, holder.receiveView, holder.lookDetailView}) {
            child.setOnClickListener(v -> {
                if (childViewClickListener != null) {
                    // The position is read at click time, so a row that moved after binding
                    // reports where it is now.
                    childViewClickListener.onChildViewClick(holder.getAdapterPosition(), v.getId());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return orders == null ? 0 : orders.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView productImage;
        final TextView titleText;
        final TextView skuText;
        final TextView statusText;
        final View subscribeView;
        final View shareView;
        final View receiveView;
        final View lookDetailView;

        Holder(View itemView) {
            super(itemView);
            productImage = itemView.findViewById(R.id.imgSource);
            titleText = itemView.findViewById(R.id.tvSourceTitle);
            skuText = itemView.findViewById(R.id.tvSourceSku);
            statusText = itemView.findViewById(R.id.tvSourceOrderStatus);
            subscribeView = itemView.findViewById(R.id.shadowSubScribe);
            shareView = itemView.findViewById(R.id.tvShare);
            receiveView = itemView.findViewById(R.id.shadowReceiver);
            lookDetailView = itemView.findViewById(R.id.tvLookDetail);
        }
    }

    public interface OnItemClickListener {
    }

    public interface OnChildViewClickListener {
        void onChildViewClick(int position, int viewType);
    }
}
