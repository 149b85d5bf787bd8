package com.peltenix.fire.keyaccount.beans;

import com.peltenix.net.IHttpVO;

import java.util.List;

/**
 * The goods a benefit may be used on.
 */
public class GoodsData implements IHttpVO {
    private List<GoodsInfo> list;

    public List<GoodsInfo> getList() {
        return list;
    }
}
