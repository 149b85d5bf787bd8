/*
 * Wraps a RecyclerView so each piece of content is a BaseComponent, a DelegateAdapter sub-adapter
 * built by reflection from a string id. The constructor installs the layout manager and adapter,
 * then reads the id-to-class map from the subclass. generateComponentById instantiates a class,
 * names the instance componentId_index, registers it with MessageCenter and appends it to
 * mComponentList. Lookups scan that list by the generated name, and the lifecycle methods forward
 * to every non-null cached component in list order.
 */
package com.vallarex.vallarex_layout_lib.wapper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.vallarex_layout_lib.DelegateAdapter;
import com.vallarex.vallarex_layout_lib.VirtualLayoutManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

abstract class AbstractRecycleViewWrapper {
    protected DelegateAdapter mAdapter;
    protected RecyclerView mRv;
    protected VirtualLayoutManager mLayoutManager;

    /**
     * 根据componentId生成的组件
     */
    protected List<BaseComponent> mComponentList = new LinkedList<>();
    /**
     * Filled once in wrap from getComponentMap; when it is null, generateComponentById returns
     * null for every id.
     */
    private LinkedHashMap<String, Class<? extends BaseComponent>> mComponentClassList;

    public AbstractRecycleViewWrapper(RecyclerView rv) {
        wrap(rv);
    }

    /**
     * The default manager is ExtraSpaceLayoutManager; whatever is returned here becomes both the
     * adapter's manager and the view's manager.
     */
    protected VirtualLayoutManager createVirtualLayoutManager(Context context) {
        return new ExtraSpaceLayoutManager(context);
    }

    /**
     * Runs inside the base constructor, so createVirtualLayoutManager and getComponentMap are
     * virtual calls made before subclass fields are initialized; mRv is assigned before the map is
     * read.
     */
    private AbstractRecycleViewWrapper wrap(RecyclerView rv) {
        VirtualLayoutManager layoutManager = mLayoutManager = createVirtualLayoutManager(rv.getContext());
        mAdapter = new DelegateAdapter(layoutManager);
        rv.setAdapter(mAdapter);
        rv.setLayoutManager(mLayoutManager);
        mRv = rv;

        mComponentClassList = getComponentMap();
        return this;
    }

    protected abstract LinkedHashMap<String, Class<? extends BaseComponent>> getComponentMap();

    /**
     * 本地索引，通过componentId组合而成
     */
    private int getComponentIndex(String componentId) {
        // Probes componentId_0, componentId_1 and so on, and returns the first index no cached
        // component uses; with banner_0 and banner_1 cached, a new banner gets 2.
        int temp = 0;
        while (getComponentByIdAndIndex(componentId, temp) != null) {
            temp++;
        }
        return temp != -1 ? temp : 0;
    }

    public void bindId(BaseComponent component, String componentId) {
        component.bindId(componentId, getComponentIndex(componentId));
    }

    private void addComponent2Cache(BaseComponent component) {
        mComponentList.add(component);
    }

    public void bindMessageReceiver(BaseComponent component, String componentId) {
        component.bindMessageReceiver();
    }

    BaseComponent generateComponentById(String componentId) {
        if (mComponentClassList == null) {
            return null;
        }
        if (componentId == null) {
            return null;
        }
        // Unchecked cast; the map only constrains the class to extend BaseComponent.
        Class<BaseComponent> componentClass = (Class<BaseComponent>) mComponentClassList.get(componentId);
        if (componentClass == null) {
            return null;
        }
        BaseComponent component = null;
        try {
            // Needs an accessible no-argument constructor; otherwise the exception is printed,
            // component stays null and the method returns null.
            component = componentClass.newInstance();
            component.setContext(mRv.getContext());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        if (component == null) {
            return null;
        }

        // Naming must come first, because bindMessageReceiver registers the component under the
        // uuId that bindId sets.
        bindId(component, componentId);
        bindMessageReceiver(component, componentId);
        addComponent2Cache(component);
        return component;
    }

    public RecyclerView getRv() {
        return mRv;
    }

    protected List<BaseComponent> getComponentList() {
        return mComponentList;
    }

    /**
     * 这是一个不安全的Api，因为一个componentId可能会对应多个组件
     */
    public BaseComponent getComponentById(String componentId) {
        return getComponentByIdAndIndex(componentId, 0);
    }

    /**
     * Matches uuId exactly against "componentId_index".
     */
    public BaseComponent getComponentByIdAndIndex(String componentId, int index) {
        // Null or empty ids return null here, before getUUID would call concat on a null id.
        if (TextUtils.isEmpty(componentId)) {
            return null;
        }
        String uuId = BaseComponent.getUUID(componentId, index);
        for (BaseComponent baseComponent : mComponentList) {
            if (uuId.equals(baseComponent.getUuId())) {
                return baseComponent;
            }
        }
        return null;
    }

    /**
     * 一般用于List中的组件
     */
    public List<BaseComponent> getComponentsById(String componentId) {
        // Stops at the first missing index, so instances past a gap (for example after index 0 was
        // removed) are not returned.
        List<BaseComponent> list = new ArrayList<>();
        int index = 0;
        while (true) {
            BaseComponent component = getComponentByIdAndIndex(componentId, index);
            if (component != null) {
                index++;
                list.add(component);
            } else {
                break;
            }
        }
        return list;
    }

    public void notifyDataChanged() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }
    }

    public void notifyItemRemoved(int pos) {
        if (mAdapter != null) {
            // pos is used both as an index into mComponentList and as the adapter index, so both
            // must hold the components in the same order; onDestroy drops the removed component's
            // message key.
            BaseComponent removed = mComponentList.remove(pos);
            if (removed != null) {
                removed.onDestroy();
            }
            mAdapter.removeAdapter(pos);
            mAdapter.notifyItemRemoved(pos);
            notifyDataChanged();
        }
    }

    /**
     * Only components cached through generateComponentById receive these lifecycle callbacks.
     */
    public void onCreate() {
        for (BaseComponent component : mComponentList) {
            if (component == null) {
                continue;
            }
            component.onCreate();
        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (BaseComponent component : mComponentList) {
            if (component == null) {
                continue;
            }
            component.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onResume() {
        for (BaseComponent component : mComponentList) {
            if (component == null) {
                continue;
            }
            component.onResume();
        }
    }

    public void onDestroy() {
        for (BaseComponent component : mComponentList) {
            if (component == null) {
                continue;
            }
            // Each component drops its own key from the shared MessageCenter; other wrappers keep
            // theirs.
            component.onDestroy();
        }
    }

    public void onPause() {
        for (BaseComponent component : mComponentList) {
            if (component == null) {
                continue;
            }
            component.onPause();
        }
    }

    /**
     * Asks for 400 of extra layout space, so components just past the visible edge are laid out
     * before they scroll into view.
     */
    private static class ExtraSpaceLayoutManager extends VirtualLayoutManager {
        public ExtraSpaceLayoutManager(Context context) {
            super(context);
        }

        @Override
        protected int getExtraLayoutSpace(RecyclerView.State state) {
            return 400;
        }
    }

    public VirtualLayoutManager getLayoutManager() {
        return mLayoutManager;
    }
}
