/*
 * Inflates one guide page per GlideData entry and fills its image, title and detail text from that
 * entry. The list given to the constructor is used directly, so its size sets the page count.
 */
package com.peltenix.fire.splash.glide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.fire.R;

import java.util.List;

/** The pages of the first-run guide. */
public class GlideAdapter extends RecyclerView.Adapter<GlideAdapter.Holder> {
    private final List<GlideData> pages;

    public GlideAdapter(List<GlideData> pages) {
        this.pages = pages;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.home_glide_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        GlideData page = pages.get(position);
        // img is a drawable resource id, set straight on the ImageView.
        holder.image.setImageResource(page.getImg());
        holder.titleText.setText(page.getTitle());
        holder.detailText.setText(page.getDetail());
    }

    @Override
    public int getItemCount() {
        return pages.size();
    }

    /**
     * Holds the three views of a page, found once at creation, so that each bind only sets values.
     */
    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView titleText;
        final TextView detailText;

        Holder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imgGlide);
            titleText = itemView.findViewById(R.id.tvGlideTitle);
            detailText = itemView.findViewById(R.id.tvGlideDetail);
        }
    }
}
