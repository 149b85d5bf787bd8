package com.vallarex.vallarex_layout_lib;

import android.util.Range;

/**
 * How one section of a DelegateAdapter is laid out: its columns, padding and gap, over the
 * global positions it covers.
 */
public abstract class LayoutHelper {
    private Range<Integer> range = Range.create(0, 0);
    int paddingLeft;
    int paddingTop;
    int paddingRight;
    int paddingBottom;
    int vGap;

    /**
     * The first and last global adapter positions of this section.
     */
    public Range<Integer> getRange() {
        return range;
    }

    void setRange(int start, int end) {
        range = Range.create(start, Math.max(start, end));
    }

    public void setPadding(int left, int top, int right, int bottom) {
        paddingLeft = left;
        paddingTop = top;
        paddingRight = right;
        paddingBottom = bottom;
    }

    public void setVGap(int vGap) {
        this.vGap = vGap;
    }

    /**
     * Columns of the section.
     */
    public int getSpanCount() {
        return 1;
    }

    /**
     * Columns the item at a global position takes.
     */
    public int getSpanSize(int position) {
        return getSpanCount();
    }
}
