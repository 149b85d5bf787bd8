/*
 * Lists the materials attached to a subscription order in a vertical RecyclerView. setData shows
 * the whole view and hands the list to SourceAdapter when there are materials, and hides the view
 * otherwise. SourceAdapter copies the items into its own list. On bind it fills a SourceViewHolder
 * with order number, status label, image, name and formatted sku. Tapping a row opens
 * SubscribeDetailActivity for result with that row's suborder id.
 */
package com.vallarex.order.subscribe.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.StringUtils;
import com.vallarex.order.R;
import com.vallarex.order.SaleAttrFormatter;
import com.vallarex.order.subscribe.SubscribeDetailActivity;
import com.vallarex.order.subscribe.net.data.MaterialsData;
import com.vallarex.order.subscribe.net.data.OrderSubscribeListData;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class SubscribeSourceView extends LinearLayout {

    private RecyclerView recyclerView;
    private SourceAdapter adapter;

    public SubscribeSourceView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        // Inflating with this as root attaches the layout here and returns this view, so
        // recycleSource is found among its children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.order_subscribe_source_view, this);
        recyclerView = rootView.findViewById(R.id.recycleSource);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // initView runs only from the constructor, so the adapter is created and attached before
        // any setData call, which uses it without a null check.
        if (adapter == null) {
            adapter = new SourceAdapter();
            recyclerView.setAdapter(adapter);
        }
        // With nested scrolling off, the list does not pass its scroll deltas to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
    }

    public void setData(OrderSubscribeListData data) {
        // The emptiness check is applied to the material list itself; setItems takes an ArrayList,
        // hence the cast on the next line.
        if (StringUtils.isNotEmpty(data.getMaterials())) {
            setVisibility(VISIBLE);
            adapter.setItems((ArrayList<MaterialsData>) data.getMaterials());
            adapter.notifyDataSetChanged();
        } else {
            setVisibility(GONE);
        }
    }

    public SubscribeSourceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribeSourceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public static class SourceAdapter extends RecyclerView.Adapter<SourceViewHolder> {
        /**
         * Created in the constructor and never replaced; setItems copies elements in, so later
         * changes to the caller's list reach the adapter only through another setItems call.
         */
        private ArrayList<MaterialsData> items;

        public SourceAdapter() {
            items = new ArrayList<>();
        }

        public void setItems(ArrayList<MaterialsData> items) {
            // Clearing first makes each call a full replacement, not an append, so passing the
            // same list twice gives no duplicate rows.
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @NonNull
        @Override
        public SourceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView adds the row itself; parent is still
            // passed so the row's layout params are built for it.
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_subscirbe_source_item, parent, false);
            SourceViewHolder holder = new SourceViewHolder(view);
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull SourceViewHolder holder, int position) {
            final MaterialsData data = items.get(position);
            // A null entry skips binding, so the recycled holder keeps the text, image and click
            // listener of the row it showed before.
            if (data != null) {
                holder.orderNumberText.setText("订单号：" + data.getSuborderId());
                holder.statusText.setText(getStatusStr(data.getStatus()));
                ImageLoader.getInstance().loadDefault(data.getProductPicUrl(), holder.productImage);
                holder.titleText.setText(data.getProductName());
                holder.skuText.setText(SaleAttrFormatter.format(data.getSkuSaleAttr()));

                // A new listener is set on every bind and captures this position's data, so a
                // recycled row opens the order it currently shows.
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The row's context is cast to Activity, so this list must be inflated
                        // with an Activity context for startForResult.
                        SubscribeDetailActivity.startForResult((Activity) holder.itemView.getContext(), data.getSuborderId());
                    }
                });
            }
        }

        /**
         * Maps a status code to its label; codes 5 and 6 share one label, and any code not listed,
         * such as 0 or 1, returns an empty string, leaving the status text blank.
         */
        private String getStatusStr(int status) {
            String statusStr = "";
            switch (status) {
                case 2:
                    statusStr = "待预约";
                    break;
                case 21:
                    statusStr = "待接单";
                    break;
                case 3:
                    statusStr = "待上门";
                    break;
                case 4:
                    statusStr = "拍摄中";
                    break;
                case 5:
                case 6:
                    statusStr = "制作中";
                    break;
                case 7:
                    statusStr = "待收片";
                    break;
                case 8:
                    statusStr = "待收片（返修中）";
                    break;
                case 9:
                    statusStr = "已收片";
                    break;
            }
            return statusStr;
        }
    }


    /**
     * Looks up its five views once, when the row is inflated, so each bind only sets values.
     */
    public static class SourceViewHolder extends RecyclerView.ViewHolder {

        private TextView orderNumberText;
        private TextView statusText;
        private RoundedImageView productImage;
        private TextView titleText;
        private TextView skuText;

        public SourceViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View rootView) {
            orderNumberText = rootView.findViewById(R.id.tvSourceOrderNumber);
            statusText = rootView.findViewById(R.id.tvSourceOrderStatus);
            productImage = rootView.findViewById(R.id.imgSource);
            titleText = rootView.findViewById(R.id.tvSourceTitle);
            skuText = rootView.findViewById(R.id.tvSourceSku);
        }
    }
}
