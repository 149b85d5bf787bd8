/*
 * Response value object wrapping a list of ServiceMaterialVO. getList returns null until the list
 * is set.
 */
package com.vallarex.service.net.vo;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class MaterialListVO implements IHttpVO {

    private List<ServiceMaterialVO> list;

    public List<ServiceMaterialVO> getList() {
        return list;
    }

    public void setList(List<ServiceMaterialVO> list) {
        this.list = list;
    }
}
