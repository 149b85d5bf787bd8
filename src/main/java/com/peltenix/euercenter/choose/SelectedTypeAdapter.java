/*
 * Adapter for the horizontal strip of chosen types, showing each one's icon and name. It keeps its
 * own list, which setItems replaces, addItem appends to and removeItem shrinks by index, and each
 * change redraws the whole strip. ChooseTypeActivity keeps this list in step with its chosenTypes.
 */
package com.peltenix.euercenter.choose;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.euercenter.R;
import com.peltenix.euercenter.choose.net.data.TypeData;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.StringUtils;

import java.util.ArrayList;

public class SelectedTypeAdapter extends RecyclerView.Adapter<SelectedTypeAdapter.SelectedTypeViewHolder> {
  private ArrayList<TypeData> items = new ArrayList<>();


  /**
   * The position must be within range, or ArrayList.remove throws.
   */
  public void removeItem(int position) {
    items.remove(position);
    notifyDataSetChanged();
  }

  @Override
  public void onBindViewHolder(SelectedTypeViewHolder holder, int position) {
    TypeData currentData = items.get(position);
    if (currentData != null) {
      if (StringUtils.isNotBlank(currentData.getCategory2Icon())) {
        ImageLoader.getInstance().loadThumbnail(currentData.getCategory2Icon(), holder.icon);
      } else {
        // Resource 0 clears the image so a recycled holder does not keep the previous icon.
        holder.icon.setImageResource(0);
      }
      holder.name.setText(currentData.getCategory2Name());
    }
  }

  /**
   * A null item is ignored, but the strip is still redrawn.
   */
  public void addItem(TypeData data) {
    if (data != null) {
      items.add(data);
    }
    notifyDataSetChanged();
  }

  /**
   * Copies the entries into this adapter's own list; null or empty input leaves the strip empty.
   */
  public void setItems(ArrayList<TypeData> data) {
    items.clear();
    if (data != null && data.size() > 0) {
      items.addAll(data);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return items == null ? 0 : items.size();
  }

  @Override
  public SelectedTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_my_store_type_item, parent, false);
    return new SelectedTypeViewHolder(view);
  }

  public static class SelectedTypeViewHolder extends RecyclerView.ViewHolder {
    private ImageView icon;
    private TextView name;

    public SelectedTypeViewHolder(View itemView) {
      super(itemView);
      bindViews(itemView);
    }

    private void bindViews(View itemView) {
      icon = itemView.findViewById(R.id.imgType);
      name = itemView.findViewById(R.id.tvType);
    }
  }
}
