/*
 * Grid adapter of sub-types that adds one trailing footer row after the real items. The count is
 * items plus one; positions below the item count have view type 0 and the last position has type
 * 1. The span lookup makes type 1 fill the whole row when the grid manager is attached. Taps
 * report the adapter position to ItemClickListener, whose handler flips the item's flag and asks
 * for that position to be rebound.
 */
package com.peltenix.euercenter.choose;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.euercenter.R;
import com.peltenix.euercenter.choose.net.data.TypeSubData;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class SubTypeAdapter extends RecyclerView.Adapter<SubTypeAdapter.SubTypeViewHolder> {
  private ArrayList<TypeSubData> items = new ArrayList<>();
  private ItemClickListener listener;

  /**
   * No bounds check: the position must be below items.size(), since the footer position has no
   * item.
   */
  public TypeSubData getItem(int position) {
    return items != null ? items.get(position) : null;
  }

  public void setListener(ItemClickListener listener) {
    this.listener = listener;
  }

  @Override
  public void onBindViewHolder(SubTypeViewHolder holder, int position) {
    // Positions below count minus one are real items, so the footer is never bound. For example, 5
    // items give a count of 6; positions 0 to 4 are bound and position 5 is left alone.
    if (StringUtils.isNotEmpty(items) && position < getItemCount() - 1) {
      TypeSubData currentData = items.get(position);
      if (currentData != null) {
        if (StringUtils.isNotBlank(currentData.getIndustryCategoryIcon())) {
          ImageLoader.getInstance().loadThumbnail(currentData.getIndustryCategoryIcon(), holder.icon);
        } else {
          // Clears a recycled holder's old icon when this item has none.
          holder.icon.setImageResource(0);
        }
        holder.name.setText(currentData.getIndustryCategoryName());
        // The choose flag picks both the background and whether the check mark shows.
        if (currentData.isChoose()) {
          holder.container.setBackground(ContextCompat.getDrawable(holder.container.getContext(), R.drawable.user_choose_type_bg));
          holder.checkIcon.setVisibility(View.VISIBLE);
        } else {
          holder.container.setBackground(ContextCompat.getDrawable(holder.container.getContext(), R.drawable.user_un_choose_type_bg));
          holder.checkIcon.setVisibility(View.GONE);
        }
        // Reports the position captured at this bind; the notify calls that follow data changes
        // rebind and refresh it.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (listener != null) {
              listener.onItemClick(position);
            }
          }
        });
      }
    }
  }

  /**
   * Copies into the adapter's own list; null or empty input leaves only the footer row.
   */
  public void setItems(List<TypeSubData> itemList) {
    items.clear();
    if (StringUtils.isNotEmpty(itemList)) {
      items.addAll(itemList);
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    // Always one more than the item count, so an empty list still shows one footer row (0 items
    // give 1).
    return items == null ? 0 : (items.size() + 1);
  }

  @Override
  public int getItemViewType(int position) {
    // Only position == items.size() is the footer, type 1.
    if (position < items.size()) {
      return 0;
    }
    return 1;
  }

  @Override
  public void onAttachedToRecyclerView(RecyclerView recyclerView) {
    super.onAttachedToRecyclerView(recyclerView);
    // ChooseTypeActivity sets the GridLayoutManager before setAdapter, so this check passes when
    // the adapter is attached there.
    if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
      final GridLayoutManager gridManager = (GridLayoutManager) recyclerView.getLayoutManager();
      gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
        @Override
        public int getSpanSize(int position) {
          if (getItemViewType(position) == 1) {
            // The footer takes the full span count (3 in the chooser screen), so it sits on its
            // own row.
            return gridManager.getSpanCount();
          } else {
            return 1;
          }
        }
      });
    }
  }

  @Override
  public SubTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // Both layouts share one holder type; for the footer, any id absent from its layout leaves
    // that field null, which is harmless because the footer is never bound.
    if (viewType == 0) {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_choose_type_item, parent, false);
      return new SubTypeViewHolder(view);
    } else {
      View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.user_item_type_empty_view, parent, false);
      return new SubTypeViewHolder(view);
    }
  }

  public static class SubTypeViewHolder extends RecyclerView.ViewHolder {
    private RelativeLayout container;
    private ImageView icon;
    private TextView name;
    private ImageView checkIcon;

    public SubTypeViewHolder(View itemView) {
      super(itemView);
      bindViews(itemView);
    }

    private void bindViews(View root) {
      container = root.findViewById(R.id.reType);
      icon = root.findViewById(R.id.imgType);
      name = root.findViewById(R.id.tvType);
      checkIcon = root.findViewById(R.id.imgChoose);
    }
  }

  /**
   * Called with the adapter position of a tapped real item, not the footer.
   */
  public interface ItemClickListener {
    void onItemClick(int position);
  }
}
