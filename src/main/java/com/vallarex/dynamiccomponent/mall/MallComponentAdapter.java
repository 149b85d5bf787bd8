/*
 * Mall list adapter that turns server component models into the full component list and maps each
 * component type string to the BaseComponent class that renders it. loadMallData builds that list
 * through MallComponentDataBuilder before handing it to setData.
 */
package com.vallarex.dynamiccomponent.mall;

import androidx.recyclerview.widget.RecyclerView;

import com.vallarex.dynamiccomponent.base.BaseMallComponentModel;
import com.vallarex.dynamiccomponent.component.banner.BannerComponent;
import com.vallarex.dynamiccomponent.component.gap.GapComponent;
import com.vallarex.dynamiccomponent.component.hotimage.HotImageAdapter;
import com.vallarex.dynamiccomponent.component.recommendsample.SimpleComponentAdapter;
import com.vallarex.dynamiccomponent.flutterintro.FlutterIntroComponent;
import com.vallarex.vallarex_layout_lib.wapper.BaseComponent;
import com.vallarex.vallarex_layout_lib.wapper.data.BaseComponentData;

import java.util.LinkedHashMap;
import java.util.List;

public class MallComponentAdapter extends MallRecycleWrapper {

    public MallComponentAdapter(RecyclerView wrappedView) {
        super(wrappedView);
    }

    /// 更新视图数据
    public void loadMallData(List<BaseMallComponentModel> data, String cityCode) {
        List<BaseComponentData> componentList = MallComponentDataBuilder.buildComponentList(data, cityCode);
        setData(componentList);
    }

    @Override
    protected LinkedHashMap<String, Class<? extends BaseComponent>> registerComponents() {
        // Keys are the same String.valueOf(type) strings the builder writes as component ids:
        // 11001 and 11002 are the leading defaults, 11003 the footer, while 500 and 100 can only
        // arrive as server models. The LinkedHashMap keeps this registration order.
        LinkedHashMap<String, Class<? extends BaseComponent>> componentOrderMap = new LinkedHashMap<>();
        registerComponent(componentOrderMap, 500, GapComponent.class);
        registerComponent(componentOrderMap, 11001, BannerComponent.class);
        registerComponent(componentOrderMap, 11002, FlutterIntroComponent.class);
        registerComponent(componentOrderMap, 100, HotImageAdapter.class);
        registerComponent(componentOrderMap, 11003, SimpleComponentAdapter.class);
        return componentOrderMap;
    }

    @Override
    protected synchronized <T extends BaseComponentData> void setData(List<T> data) {
        super.setData(data);
    }

}
