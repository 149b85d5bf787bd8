package com.vallarex.vallarex_layout_lib.layout;

import com.vallarex.vallarex_layout_lib.LayoutHelper;

/**
 * A section laid out in columns; a SpanSizeLookup lets an item take several of them.
 */
public class GridLayoutHelper extends LayoutHelper {
    private int spanCount;
    private boolean autoExpand = true;
    private SpanSizeLookup spanSizeLookup;

    public GridLayoutHelper(int spanCount) {
        this.spanCount = spanCount;
    }

    public void setSpanCount(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public int getSpanCount() {
        return spanCount;
    }

    /**
     * True: a last row that is not full is stretched over the whole width.
     */
    public void setAutoExpand(boolean autoExpand) {
        this.autoExpand = autoExpand;
    }

    public void setSpanSizeLookup(SpanSizeLookup spanSizeLookup) {
        this.spanSizeLookup = spanSizeLookup;
    }

    @Override
    public int getSpanSize(int position) {
        int size = spanSizeLookup == null ? 1 : spanSizeLookup.getSpanSize(position);
        if (autoExpand && spanSizeLookup == null && position == getRange().getUpper()) {
            int count = getRange().getUpper() - getRange().getLower() + 1;
            return count % spanCount == 0 ? size : spanCount - (count - 1) % spanCount;
        }
        return size;
    }

    public abstract static class SpanSizeLookup {
        public abstract int getSpanSize(int position);
    }
}
