package com.vallarex.product.net.data;

import com.peltenix.net.IHttpVO;

import java.util.List;

/**
 * One page of video cases, and whether a later page exists.
 */
public class ProductListData implements IHttpVO {
    private List<ProductData> list;
    private boolean hasNextPage;
    private int pageNum;
    private int total;

    public List<ProductData> getList() {
        return list;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getTotal() {
        return total;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }
}
