/*
 * Lists the materials an order may use in the same rows as MaterialAdapter and keeps the selected
 * state on each ServiceMaterialVO itself. A row tap toggles that flag, but refuses with a toast to
 * go beyond maxCount. It then redraws and reports the selected and total counts to the
 * SelectionListener. replaceItems and addItems report counts too, so the listener hears the state
 * after every change.
 */
package com.vallarex.service.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ToastUtils;
import com.vallarex.order.SaleAttrFormatter;
import com.vallarex.service.R;
import com.vallarex.service.net.vo.ServiceMaterialVO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The materials an order can use. A tap selects or unselects one, up to maxCount, and the listener
 * hears the new count.
 */
public class MaterialSelectorAdapter extends RecyclerView.Adapter<MaterialAdapter.MaterialHolder> {
    private final SelectionListener listener;
    private final List<ServiceMaterialVO> items = new ArrayList<>();
    /**
     * This stays 0 until setMaxCount is called, and at 0 no item can be newly selected.
     */
    private int maxCount;

    public MaterialSelectorAdapter(SelectionListener listener) {
        this.listener = listener;
    }

    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
    }

    public void replaceItems(List<ServiceMaterialVO> list) {
        items.clear();
        // Because it clears first and then reuses addItems, a replace redraws and reports counts
        // only once.
        addItems(list);
    }

    public void addItems(List<ServiceMaterialVO> list) {
        // A null list adds nothing but still redraws and reports counts.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
        listener.onSelectionChanged(getSelectedItems().size(), items.size());
    }

    /**
     * The list is built afresh on each call by scanning all items, so the count is always current
     * but costs a full pass.
     */
    public List<ServiceMaterialVO> getSelectedItems() {
        List<ServiceMaterialVO> selected = new ArrayList<>();
        for (ServiceMaterialVO item : items) {
            if (item.getSelected()) {
                selected.add(item);
            }
        }
        return selected;
    }

    @Override
    public MaterialAdapter.MaterialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MaterialAdapter.MaterialHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.service_material_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MaterialAdapter.MaterialHolder holder, int position) {
        final ServiceMaterialVO item = items.get(position);
        ImageLoader.getInstance().loadDefault(item.getProductPicUrl(), holder.image);
        holder.name.setText(item.getProductName());
        holder.attr.setText(SaleAttrFormatter.format(item.getSkuSaleAttr()));
        holder.action.setText(item.getSelected() ? "已选" : "选择");
        holder.itemView.setOnClickListener(v -> {
            // Unselecting is always allowed, and only turning a new item on is checked: with
            // maxCount 3 and 3 selected, a fourth tap shows the toast and changes nothing.
            if (!item.getSelected() && getSelectedItems().size() >= maxCount) {
                ToastUtils.showToast(v.getContext(), String.format(Locale.CHINA, "最多选择%d个", maxCount));
                return;
            }
            item.setSelected(!item.getSelected());
            notifyDataSetChanged();
            listener.onSelectionChanged(getSelectedItems().size(), items.size());
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface SelectionListener {
        void onSelectionChanged(int selectedCount, int totalCount);
    }
}
