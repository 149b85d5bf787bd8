package com.vallarex.vallarex_layout_lib;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Lays out the sections of a DelegateAdapter in one vertical list: each section's LayoutHelper
 * decides how many columns its items take.
 */
public class VirtualLayoutManager extends GridLayoutManager {
    /**
     * Columns of the whole list; every section's column count divides it.
     */
    static final int SPANS = 12;

    public VirtualLayoutManager(Context context) {
        super(context, SPANS);
    }
}
