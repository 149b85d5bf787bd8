/*
 * Binds GoodsInfo items to rows with picture and title, in two modes fixed at construction. In
 * mode 0 a tap opens the item/detail page through FlutterRouter with the product id and the
 * benefit id set by setBenefitId. In any other mode a tap toggles the item's own selected flag and
 * redraws the row. The listener then receives a new list of every selected item. Selection state
 * lives in the GoodsInfo objects, so it survives rebinding and setData with the same objects.
 */
package com.peltenix.fire.business.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.fire.R;
import com.peltenix.fire.keyaccount.beans.GoodsInfo;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.util.FlutterRouter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The goods of a benefit. Mode 0 lists them to order: a tap opens the item with the benefit. Mode 1
 * lets the user pick them: a tap toggles the item, and the listener gets the whole selection.
 */
public class GoodsAdapter extends RecyclerView.Adapter<GoodsAdapter.GoodsHolder> {
    private List<GoodsInfo> goods;
    private final int mode;
    /**
     * Stays 0 unless setBenefitId is called, and that 0 is then sent to the detail page.
     */
    private long benefitId;
    private SelectionListener selectionListener;

    public GoodsAdapter(List<GoodsInfo> goods, int mode) {
        this.goods = goods;
        this.mode = mode;
    }

    public void setBenefitId(long benefitId) {
        this.benefitId = benefitId;
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    public void setData(List<GoodsInfo> goods) {
        // Keeps the caller's list itself rather than a copy and redraws every row.
        this.goods = goods;
        notifyDataSetChanged();
    }

    @Override
    public GoodsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.keyaccount_goods_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final GoodsHolder holder, int position) {
        final GoodsInfo info = goods.get(position);
        ImageLoader.getInstance().loadDefault(info.getHeadPic(), holder.image);
        holder.title.setText(info.getTitle());
        // The check mark shows only in mode 1, although any mode other than 0 toggles on tap.
        holder.select.setVisibility(mode == 1 ? View.VISIBLE : View.GONE);
        holder.select.setImageResource(info.isSelected() ? R.drawable.keyaccount_icon_selected_bg : R.drawable.keyaccount_icon_unselected_bg);
        holder.itemView.setOnClickListener(v -> {
            // Taps that ClickUtils judges too fast are ignored in both modes.
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            if (mode == 0) {
                HashMap<String, Object> params = new HashMap<>();
                // Both ids travel as strings, for example product 42 becomes "42".
                params.put("data", info.getProductId() + "");
                params.put("benefitId", benefitId + "");
                FlutterRouter.openPageWithParams(v.getContext(), "item/detail", params);
                return;
            }
            // The flag is flipped on the shared GoodsInfo object, so the change is kept in the
            // data, not only in the view.
            info.setSelected(!info.isSelected());
            // Uses the holder's current position rather than the bound one, which may be stale if
            // rows moved since binding.
            notifyItemChanged(holder.getAdapterPosition());
            if (selectionListener != null) {
                // Rebuilds the whole selection on each tap by scanning all goods, so the listener
                // always gets the full set in list order, not just the change.
                List<GoodsInfo> selected = new ArrayList<>();
                for (GoodsInfo item : goods) {
                    if (item.isSelected()) {
                        selected.add(item);
                    }
                }
                selectionListener.onSelectionChanged(selected);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be created before the data arrives.
        return goods == null ? 0 : goods.size();
    }

    static class GoodsHolder extends RecyclerView.ViewHolder {
        private final ImageView image;
        private final TextView title;
        private final ImageView select;

        GoodsHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgGoods);
            title = itemView.findViewById(R.id.tvGoodsTitle);
            select = itemView.findViewById(R.id.imgSelect);
        }
    }

    public interface SelectionListener {
        void onSelectionChanged(List<GoodsInfo> selectedList);
    }
}
