package com.vallarex.order.net.data;

import com.peltenix.net.IHttpVO;

/**
 * One sale attribute of a SKU, such as a package or a duration.
 */
public class SkuData implements IHttpVO {
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
