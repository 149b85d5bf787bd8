/*
 * Base wrapper over DynamicRecycleViewWrapper that supplies its component map from the subclass's
 * registerComponents and shares one RecycledViewPool across all instances.
 */
package com.vallarex.dynamiccomponent.mall;

import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.vallarex_layout_lib.wapper.BaseComponent;
import com.vallarex.vallarex_layout_lib.wapper.DynamicRecycleViewWrapper;

import java.util.LinkedHashMap;

public abstract class MallRecycleWrapper extends DynamicRecycleViewWrapper {

    /**
     * Static, so every wrapper in the process shares this pool; clearing it in any instance's
     * onDestroy empties it for the rest.
     */
    public static final RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();

    public MallRecycleWrapper(RecyclerView wrappedView) {
        super(wrappedView);
        // Caps view type 0 at 15 cached views; each construction sets the same value again.
        recycledViewPool.setMaxRecycledViews(0, 15);
    }

    /**
     * Null classes are skipped; a repeated type key replaces the earlier class while keeping that
     * key's original position in the map.
     */
    void registerComponent(LinkedHashMap<String, Class<? extends BaseComponent>> componentOrderMap, int componentType, Class<? extends BaseComponent> componentClass) {
        if (componentClass == null) {
            return;
        }
        componentOrderMap.put(String.valueOf(componentType), componentClass);
    }

    @Override
    protected LinkedHashMap<String, Class<? extends BaseComponent>> getComponentMap() {
        // Builds a new map on every call rather than caching one.
        return registerComponents();
    }

    protected abstract LinkedHashMap<String, Class<? extends BaseComponent>> registerComponents();


    @Override
    public void onDestroy() {
        super.onDestroy();
        recycledViewPool.clear();
    }

}
