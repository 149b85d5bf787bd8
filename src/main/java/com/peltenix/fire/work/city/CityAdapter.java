/*
 * Binds each CityData, from a list shared with its owner, to a grid cell that shows the city's
 * icon. An overlay view and a text are shown only when the city is not enabled. The list is held
 * by reference, so the owner refills it and then calls notifyDataSetChanged. Clicks on enabled
 * cells are passed by position to the listener set through setListener.
 */
package com.peltenix.fire.work.city;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.fire.R;
import com.peltenix.fire.work.city.net.CityData;
import com.peltenix.imageloader.ImageLoader;

import java.util.ArrayList;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityViewHolder> {

    private OnCityClickListener listener;
    private ArrayList<CityData> cities;

    public CityAdapter(ArrayList<CityData> cities) {
        this.cities = cities;
    }

    public void setListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(CityViewHolder holder, final int position) {
        // A null entry is skipped without touching the holder's views or its click listener.
        final CityData city = cities.get(position);
        if (city == null) {
            return;
        }
        ImageLoader.getInstance().loadThumbnail(city.getIcon(), holder.icon);
        // Both views follow one rule, hidden for enabled cities and visible for the rest, so a
        // recycled holder is reset either way.
        holder.noOpenView.setVisibility(city.isEnable() ? View.GONE : View.VISIBLE);
        holder.openText.setVisibility(city.isEnable() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabled cities swallow the click, so the listener only sees positions of
                // enabled cities; with no listener set, the click is ignored too.
                if (!city.isEnable()) {
                    return;
                }
                if (null != listener) {
                    listener.onCityClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return cities.size();
    }

    @Override
    public CityViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false, because RecyclerView attaches the cell itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.store_choose_city_item, parent, false);
        return new CityViewHolder(itemView);
    }

    public static class CityViewHolder extends RecyclerView.ViewHolder {

        private ImageView icon;
        private View noOpenView;
        private TextView openText;

        public CityViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            icon = (ImageView) itemView.findViewById(R.id.imgCity);
            noOpenView = itemView.findViewById(R.id.viewNoOpen);
            openText = (TextView) itemView.findViewById(R.id.tvOpen);
        }

    }

    /**
     * 元素点击监听
     */
    public interface OnCityClickListener {
        void onCityClick(int position);
    }

}
