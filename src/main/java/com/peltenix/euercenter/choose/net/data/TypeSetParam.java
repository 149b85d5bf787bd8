/*
 * Request body for TypeApi.saveTypes that wraps the chosen TypeData list; the constructor keeps
 * the given list reference rather than a copy.
 */
package com.peltenix.euercenter.choose.net.data;

import com.peltenix.net.IHttpParam;

import java.util.List;

/**
 *  @Description: 门店类型保存请求参数
 */
public class TypeSetParam implements IHttpParam{
    private List<TypeData> storeTypeCategoryDTOList;

    public TypeSetParam(List<TypeData> storeTypeCategoryDTOList) {
        this.storeTypeCategoryDTOList = storeTypeCategoryDTOList;
    }
}
