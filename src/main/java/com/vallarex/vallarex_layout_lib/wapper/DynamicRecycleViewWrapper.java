/*
 * Builds the component list from a list of data items. Each item's component id picks a class, and
 * a new component gets the item as its data and is added to the DelegateAdapter in list order.
 * setData clears the cache and the adapter before appending, while appendData adds after the
 * existing components. The position helpers walk the cached components and sum their item counts.
 */
package com.vallarex.vallarex_layout_lib.wapper;

import androidx.annotation.Keep;
import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.vallarex_layout_lib.wapper.data.BaseComponentData;

import java.util.List;

@Keep
public abstract class DynamicRecycleViewWrapper extends AbstractRecycleViewWrapper {

    public DynamicRecycleViewWrapper(RecyclerView rv) {
        super(rv);
    }

    /**
     * Sums the item counts of the components before the first one with sectionId; with counts 1, 3
     * and 1 and the third matching, the result is 4. An unknown id yields the total count.
     */
    private int getAnchorPos(String sectionId) {
        int anchorPos = 0;
        for (BaseComponent item : getComponentList()) {
            if (sectionId.equals(item.getComponentId())) {
                break;
            }

            anchorPos += item.getItemCount();
        }
        return anchorPos;
    }

    public boolean supportData(List<BaseComponentData> dataList) {
        if (dataList == null) {
            return false;
        }

        for (BaseComponentData data : dataList) {
            if (data == null) {
                return false;
            }
            // Each check builds a real component, which generateComponentById also caches and
            // registers with MessageCenter.
            BaseComponent baseComponent = generateComponentById(data.getComponentId());
            if (baseComponent == null) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the id of the component whose last item is at the given position, or null.
     */
    public String getKeyByComponentPos(int position) {
        // temp tracks the last adapter position of each component: with counts 1 and 3 it becomes
        // 0 and then 3, so position 3 gives the second id while positions 1 and 2 give null.
        int temp = -1;
        for (BaseComponent component : getComponentList()) {
            temp += component.getItemCount();
            if (position == temp) {
                return component.getComponentId();
            }
        }
        return null;
    }

    protected synchronized <T extends BaseComponentData> void setData(List<T> dataList) {
        mComponentList.clear();
        mAdapter.clear();
        appendData(dataList);
    }

    protected <T extends BaseComponentData> void appendData(List<T> dataList) {
        if (dataList == null) {
            return;
        }
        for (T data : dataList) {
            if (data == null) {
                continue;
            }
            BaseComponent component = generateComponentById(data.getComponentId());
            if (component == null) {
                continue;
            }
            component.setData(data);
            mAdapter.addAdapter(component);
            initComponent(component);
            // generateComponentById has already registered the component, so MessageCenter
            // replaces that entry instead of adding a second one.
            bindMessageReceiver(component, data.getComponentId(), data);
        }
        mAdapter.notifyDataSetChanged();
    }

    public void initComponent(BaseComponent component) {

    }

    public void scrollToComponent(String componentId) {
        if (getComponentList() == null) {
            return;
        }

        int pos = getAnchorPos(componentId);
        getLayoutManager().scrollToPositionWithOffset(pos, 100);
    }

    public void bindMessageReceiver(BaseComponent component, String componentId, BaseComponentData data) {
        super.bindMessageReceiver(component, componentId);
    }
}
