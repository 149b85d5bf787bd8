/*
 * Static helpers that assemble the list handed to MallComponentAdapter, working only on the list
 * and models passed in.
 */
package com.vallarex.dynamiccomponent.mall;

import com.vallarex.dynamiccomponent.base.BaseMallComponentModel;
import com.vallarex.vallarex_layout_lib.wapper.data.BaseComponentData;

import java.util.ArrayList;
import java.util.List;

/**
 * 构建商城组件列表，统一管理固定组件和远端返回组件的组装与默认组件补齐。
 */
public class MallComponentDataBuilder {

    /**
     * Adds the two fixed leading models, ids "11001" then "11002", each tagged with the city code.
     */
    private static void addDefaultComponents(List<BaseComponentData> result, String cityCode) {
        result.add(new BaseMallComponentModel<>(String.valueOf(11001), cityCode));
        result.add(new BaseMallComponentModel<>(String.valueOf(11002), cityCode));
    }

    private static void appendModels(List<BaseMallComponentModel> source, List<BaseComponentData> result, String cityCode) {
        if (source == null || source.isEmpty()) {
            return;
        }
        // Rewrites each server model in place: its component id becomes its numeric type as a
        // string and its city code is overwritten, then those same instances are appended.
        for (BaseMallComponentModel componentModel : source) {
            componentModel.setComponentId(String.valueOf(componentModel.getComponentType()));
            componentModel.setCityCode(cityCode);
        }
        result.addAll(source);
    }

    private static void addFooterComponent(List<BaseComponentData> result, String cityCode) {
        result.add(new BaseMallComponentModel(String.valueOf(11003), cityCode));
    }

    /**
     * The order is fixed as defaults, server models, footer. For server types 500 and 100 the
     * result is 11001, 11002, 500, 100, 11003; a null or empty list still yields three entries.
     */
    public static List<BaseComponentData> buildComponentList(List<BaseMallComponentModel> moduleModels, String cityCode) {
        List<BaseComponentData> result = new ArrayList<>();
        addDefaultComponents(result, cityCode);
        appendModels(moduleModels, result, cityCode);
        addFooterComponent(result, cityCode);
        return result;
    }
}
