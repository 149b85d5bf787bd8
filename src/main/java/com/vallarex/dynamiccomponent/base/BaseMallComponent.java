/*
 * Adapts a raw BaseMallComponentModel into the subclass's model type through convert and stores it
 * via the base component. That stored model is handed to each view holder when it binds.
 */
package com.vallarex.dynamiccomponent.base;

import com.vallarex.vallarex_layout_lib.wapper.BaseComponent;

public abstract class BaseMallComponent<T extends BaseMallComponentModel, H extends BaseMallViewHolder<T>> extends BaseComponent<T, H> {

    protected int hasComponentData;

    protected abstract T convert(BaseMallComponentModel data);

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(H holder, int position) {
        super.onBindViewHolder(holder, position);
        // Runs after the base binding so the holder sees the model most recently stored by
        // setData.
        holder.setModel((T) getData());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void setData(BaseMallComponentModel data) {
        super.setData(convert(data));
        // Calling getComponentData here triggers the lazy JSON parse, so hasComponentData becomes
        // 1 only when convert returned a model whose content parsed to a non-null object, else 0.
        hasComponentData = (getData() != null && getData().getComponentData() != null) ? 1 : 0;
        if (data != null) {
            data.getMallComponentId();
        }
    }

}
