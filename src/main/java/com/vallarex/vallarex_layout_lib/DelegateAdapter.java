/*
 * Combines section adapters into one RecyclerView adapter laid out on a 12-column grid. addAdapter
 * stores each section in one list and the LayoutHelper it creates in a parallel list of the same
 * length, and observes the section. Global positions are mapped to sections by summing item counts
 * in order. sectionOf also rewrites every helper's range, and both the span lookup and the item
 * decoration read those ranges. Each view type encodes the section index with the section's own
 * type, so onCreateViewHolder can send the request back to the right section.
 */
package com.vallarex.vallarex_layout_lib;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * One RecyclerView adapter made of sections, each an Adapter with its own LayoutHelper, one after
 * the other.
 */
public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Section view types must lie between 0 and 999; a larger one would make viewType / TYPE_SHIFT
     * point at the wrong section.
     */
    private static final int TYPE_SHIFT = 1000;
    private RecyclerView.ItemDecoration decoration;
    private final List<Adapter> adapters = new ArrayList<>();
    private final List<LayoutHelper> helpers = new ArrayList<>();
    /**
     * Ranges reported by a section are not translated into global positions; each change becomes a
     * full refresh.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyDataSetChanged();
        }
    };

    public DelegateAdapter(VirtualLayoutManager layoutManager) {
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // A position past the last section takes the full width of 12 spans.
                int index = sectionOf(position);
                if (index < 0) {
                    return VirtualLayoutManager.SPANS;
                }
                return spansOf(helpers.get(index), position);
            }
        });
    }

    public void addAdapter(Adapter adapter) {
        adapters.add(adapter);
        // The helper is created once, here; if onCreateLayoutHelper later returns a different
        // helper, it is not picked up.
        helpers.add(adapter.onCreateLayoutHelper());
        adapter.registerAdapterDataObserver(observer);
    }

    public void removeAdapter(int index) {
        // Out-of-range indices are ignored. The RecyclerView is not notified of the removal.
        if (index >= 0 && index < adapters.size()) {
            adapters.remove(index).unregisterAdapterDataObserver(observer);
            helpers.remove(index);
        }
    }

    public void clear() {
        for (Adapter adapter : adapters) {
            adapter.unregisterAdapterDataObserver(observer);
        }
        adapters.clear();
        helpers.clear();
    }

    /**
     * The section holding a global position, after updating every section's range; -1 past the end.
     */
    private int sectionOf(int position) {
        // Every helper's range is rewritten on each lookup, so ranges follow the current counts.
        // An empty section gets start..start-1, which setRange clamps to start..start. For
        // example, counts 3, 0, 4 give ranges 0-2, 3-3 and 3-6, and position 3 lands in section 2
        // because the empty section matches no position.
        int start = 0;
        int found = -1;
        for (int i = 0; i < adapters.size(); i++) {
            int count = adapters.get(i).getItemCount();
            helpers.get(i).setRange(start, start + count - 1);
            // found < 0 keeps the first match, while the loop still updates the ranges of the
            // remaining sections.
            if (found < 0 && position >= start && position < start + count) {
                found = i;
            }
            start += count;
        }
        return found;
    }

    /**
     * Sums the counts of the sections before index, which turns a global position into a local
     * one. For example, with counts 3 and 4, position 5 is local position 2 of section 1.
     */
    private int startOf(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += adapters.get(i).getItemCount();
        }
        return start;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (Adapter adapter : adapters) {
            count += adapter.getItemCount();
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int index = sectionOf(position);
        return index * TYPE_SHIFT + adapters.get(index).getItemViewType(position - startOf(index));
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Division and remainder split the encoded type again: section 2's type 5 was encoded as
        // 2005 and routes back to section 2, type 5.
        return adapters.get(viewType / TYPE_SHIFT).onCreateViewHolder(parent, viewType % TYPE_SHIFT);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int index = sectionOf(position);
        adapters.get(index).onBindViewHolder(holder, position - startOf(index));
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // The decoration is kept so that onDetachedFromRecyclerView can remove the same instance.
        recyclerView.addItemDecoration(decoration = new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Views being removed report NO_POSITION (-1) and get no offsets.
                int position = parent.getChildAdapterPosition(view);
                int index = position < 0 ? -1 : sectionOf(position);
                if (index < 0) {
                    return;
                }
                LayoutHelper helper = helpers.get(index);
                // Top padding goes only on items in the section's first row, and later rows get
                // vGap above them instead. Bottom padding goes only on the section's last
                // position. Left and right padding apply to every item in the row.
                outRect.set(helper.paddingLeft, inFirstRow(helper, position) ? helper.paddingTop : helper.vGap,
                        helper.paddingRight, position == helper.getRange().getUpper() ? helper.paddingBottom : 0);
            }
        });
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        if (decoration != null) {
            recyclerView.removeItemDecoration(decoration);
            decoration = null;
        }
    }

    /** The grid spans the item at position takes, out of VirtualLayoutManager.SPANS. */
    private static int spansOf(LayoutHelper helper, int position) {
        // Scales the helper's columns to the 12-span grid. With 3 columns each column is 12/3 = 4
        // spans, so a span size of 2 takes 8. The result is capped at 12, and a column count below
        // 1 counts as 1.
        return Math.min(VirtualLayoutManager.SPANS,
                helper.getSpanSize(position) * (VirtualLayoutManager.SPANS / Math.max(1, helper.getSpanCount())));
    }

    private static boolean inFirstRow(LayoutHelper helper, int position) {
        // Adds up spans from the section's first position through this one; once the total passes
        // 12, the item has wrapped. For example, with 3 columns of 4 spans, the first three
        // positions sum to 12 and the fourth reaches 16, so it is not in the first row.
        int used = 0;
        for (int p = helper.getRange().getLower(); p <= position; p++) {
            used += spansOf(helper, p);
            if (used > VirtualLayoutManager.SPANS) {
                return false;
            }
        }
        return true;
    }

    /**
     * A section of a DelegateAdapter.
     */
    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        /**
         * Called once per section, when addAdapter adds it.
         */
        public abstract LayoutHelper onCreateLayoutHelper();
    }
}
