/*
 * Builds a fixed layout at construction: every id returned by registerComponents becomes one
 * component, added to the adapter in map order. mComponentIndexMap records each id's ordinal in
 * that same order. registerComponents therefore runs twice per construction, once through wrap and
 * once in buildLayout.
 */
package com.vallarex.vallarex_layout_lib.wapper;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import java.util.LinkedHashMap;
import java.util.Map;

@Keep
public abstract class StaticRecycleViewWrapper extends AbstractRecycleViewWrapper {

    private static final String TAG = "StaticRecycleViewWrapper";

    /**
     * 快速定位index
     */
    protected Map<String, Integer> mComponentIndexMap = new LinkedHashMap<>();

    public StaticRecycleViewWrapper(RecyclerView rv) {
        super(rv);
        buildLayout();
    }

    @Override
    protected LinkedHashMap<String, Class<? extends BaseComponent>> getComponentMap() {
        return registerComponents();
    }

    private void buildLayout() {
        LinkedHashMap<String, Class<? extends BaseComponent>> componentMap = getComponentMap();
        mComponentIndexMap.clear();
        if (componentMap != null && !componentMap.isEmpty()) {
            int index = 0;
            for (Map.Entry<String, Class<? extends BaseComponent>> entry : componentMap.entrySet()) {
                // If an id has no usable class, a null component is passed to addAdapter and the
                // ordinal still advances.
                BaseComponent component = generateComponentById(entry.getKey());
                mAdapter.addAdapter(component);
                mComponentIndexMap.put(entry.getKey(), index);
                index++;
            }
            mAdapter.notifyDataSetChanged();
        }
    }

    protected abstract LinkedHashMap<String, Class<? extends BaseComponent>> registerComponents();

    /**
     * Returns the id of the component whose last item is at the given position, or null.
     */
    public String getKeyByComponentPos(int position) {
        // Same walk as in the dynamic wrapper: temp is the last adapter position of each
        // component, so only that exact position maps to an id.
        int temp = -1;
        for (BaseComponent component : getComponentList()) {
            temp += component.getItemCount();
            if (position == temp) {
                return component.getComponentId();
            }
        }
        return null;
    }

}
