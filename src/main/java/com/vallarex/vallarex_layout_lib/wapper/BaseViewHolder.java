/*
 * Common view-holder type that BaseComponent adapters are parameterized on.
 */
package com.vallarex.vallarex_layout_lib.wapper;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
