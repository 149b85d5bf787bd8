/*
 * Adds nothing to RecyclerView: its three constructors pass straight to the matching superclass
 * constructors, so it can be created from code or inflated from XML, with or without a default
 * style.
 */
package com.peltenix.eframework.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The RecyclerView the app's grids are built on.
 */
public class BetterRecyclerView extends RecyclerView {

    public BetterRecyclerView(Context context) {
        super(context);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BetterRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
