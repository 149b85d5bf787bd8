/*
 * An entry for the network layer's IHttpVO type with a key, a value and an initial description,
 * held in three Strings with plain accessors and no checks.
 */
package com.vallarex.order.other.net.data;

import com.peltenix.net.IHttpVO;

public class SuggestListData implements IHttpVO {

    private String initDesc;
    private String key;
    private String value;

    public String getInitDesc() {
        return initDesc;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setInitDesc(String initDesc) {
        this.initDesc = initDesc;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
