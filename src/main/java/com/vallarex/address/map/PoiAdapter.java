package com.vallarex.address.map;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mapapi.search.core.PoiInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The places around the map's centre, each with its name and address; a tap picks one.
 */
public class PoiAdapter extends RecyclerView.Adapter<PoiAdapter.PoiViewHolder> {
    protected final List<PoiInfo> items = new ArrayList<>();
    private OnItemClickListener listener;

    public void setData(ArrayList<PoiInfo> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    /** The second line under a place's name. */
    protected String describe(PoiInfo poi) {
        return poi.address;
    }

    @NonNull
    @Override
    public PoiViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(40, 24, 40, 24);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView name = new TextView(parent.getContext());
        name.setTextColor(0xFF232323);
        name.setTextSize(15);
        TextView address = new TextView(parent.getContext());
        address.setTextColor(0xFF999999);
        row.addView(name);
        row.addView(address);
        return new PoiViewHolder(row, name, address);
    }

    @Override
    public void onBindViewHolder(@NonNull PoiViewHolder holder, int position) {
        final PoiInfo poi = items.get(position);
        holder.name.setText(poi.name);
        holder.address.setText(describe(poi));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(poi);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public interface OnItemClickListener {
        void onItemClick(PoiInfo poiInfo);
    }

    static class PoiViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView address;

        PoiViewHolder(View itemView, TextView name, TextView address) {
            super(itemView);
            this.name = name;
            this.address = address;
        }
    }
}
