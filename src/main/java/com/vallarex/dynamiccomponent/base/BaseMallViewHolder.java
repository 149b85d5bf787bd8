/*
 * Base view holder that caches its item view's Context, calls initView once during construction,
 * and stores the model passed in by BaseMallComponent.onBindViewHolder.
 */
package com.vallarex.dynamiccomponent.base;

import android.content.Context;
import android.view.View;

import com.vallarex.vallarex_layout_lib.wapper.BaseViewHolder;

public class BaseMallViewHolder<T extends BaseMallComponentModel> extends BaseViewHolder {

    protected Context context;
    protected T model;

    public BaseMallViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        // Called from the constructor, so an override runs before the subclass's own field
        // initializers and constructor body.
        initView(itemView);
    }

    protected void initView(View view) {
    }

    protected void setModel(T model) {
        this.model = model;
    }

}
