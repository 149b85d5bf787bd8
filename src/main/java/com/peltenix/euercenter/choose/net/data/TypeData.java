/*
 * Pairs a first-level category id with a second-level category's icon, id and name.
 * TypeApi.fetchStoreTypes returns a list of these for the current store, and the same type is sent
 * back inside TypeSetParam when saving. No value is checked here.
 */
package com.peltenix.euercenter.choose.net.data;

import com.peltenix.net.IHttpVO;

public class TypeData implements IHttpVO {
    private long category1Id;
    private String category2Icon;
    private long category2Id;
    private String category2Name;

    public long getCategory1Id() {
        return category1Id;
    }

    public String getCategory2Icon() {
        return category2Icon;
    }

    public long getCategory2Id() {
        return category2Id;
    }

    public String getCategory2Name() {
        return category2Name;
    }

    public void setCategory1Id(long category1Id) {
        this.category1Id = category1Id;
    }

    public void setCategory2Icon(String category2Icon) {
        this.category2Icon = category2Icon;
    }

    public void setCategory2Id(long category2Id) {
        this.category2Id = category2Id;
    }

    public void setCategory2Name(String category2Name) {
        this.category2Name = category2Name;
    }
}
