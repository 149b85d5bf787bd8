package com.peltenix.fire.order.net.data;

import com.peltenix.net.IHttpVO;
import com.vallarex.order.net.data.order.OrderDetailData;

import java.util.List;

/** One page of the order list, with the cursor of the next page and whether there is one. */
public class OrderListBean implements IHttpVO {
    private List<OrderDetailData> list;
    private long offset;
    private boolean hasNext;

    public List<OrderDetailData> getList() {
        return list;
    }

    public long getOffset() {
        return offset;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
