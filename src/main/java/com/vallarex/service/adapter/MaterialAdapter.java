/*
 * Shows the materials chosen for an order as rows of picture, name and formatted sale attributes,
 * folded to the first FOLDED rows until expandAll is called. The adapter holds the caller's list
 * itself rather than a copy. A delete tap removes the material from that list, redraws, and then
 * calls the OnListChangedListener if one is set. setList swaps in another list and redraws.
 */
package com.vallarex.service.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.imageloader.ImageLoader;
import com.vallarex.order.SaleAttrFormatter;
import com.vallarex.service.R;
import com.vallarex.service.net.vo.ServiceMaterialVO;

import java.util.List;

/**
 * The materials chosen for an order: the first three until expandAll, each with a delete that
 * takes it off the list and tells the listener.
 */
public class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.MaterialHolder> {
    /**
     * The number of rows shown while folded: with 5 materials, only 3 show until expandAll.
     */
    private static final int FOLDED = 3;
    private final Context context;
    private List<ServiceMaterialVO> list;
    private boolean expanded;
    private OnListChangedListener listener;

    public MaterialAdapter(Context context, List<ServiceMaterialVO> list) {
        this.context = context;
        this.list = list;
    }

    public void setOnListChangedListener(OnListChangedListener listener) {
        this.listener = listener;
    }

    public void setList(List<ServiceMaterialVO> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void expandAll() {
        expanded = true;
        notifyDataSetChanged();
    }

    @Override
    public MaterialHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MaterialHolder(LayoutInflater.from(context).inflate(R.layout.service_material_item, parent, false));
    }

    @Override
    public void onBindViewHolder(MaterialHolder holder, int position) {
        final ServiceMaterialVO material = list.get(position);
        ImageLoader.getInstance().loadDefault(material.getProductPicUrl(), holder.image);
        holder.name.setText(material.getProductName());
        holder.attr.setText(SaleAttrFormatter.format(material.getSkuSaleAttr()));
        holder.action.setText("删除");
        // Removal goes by the bound material object, not by its position, and the caller's list is
        // already shorter when onListChanged fires.
        holder.action.setOnClickListener(v -> {
            list.remove(material);
            notifyDataSetChanged();
            if (listener != null) {
                listener.onListChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // While folded the count is capped at FOLDED, so deleting one of 5 leaves 4 with 3 still
        // shown. Once expanded it stays expanded, since nothing resets the flag.
        return expanded ? list.size() : Math.min(list.size(), FOLDED);
    }

    public interface OnListChangedListener {
        void onListChanged();
    }

    /**
     * MaterialSelectorAdapter also reuses this holder with the same row layout.
     */
    static class MaterialHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView name;
        final TextView attr;
        final TextView action;

        MaterialHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgMaterial);
            name = itemView.findViewById(R.id.tvMaterialName);
            attr = itemView.findViewById(R.id.tvMaterialAttr);
            action = itemView.findViewById(R.id.tvMaterialAction);
        }
    }
}
