package com.velvotro.gfireusershell.application.push.vo;

import com.peltenix.net.IHttpVO;
import com.google.gson.k;

public class PlayLoadVO implements IHttpVO {
    private String code;
    private String uid;

    /**
     * Held as given by setData; getData returns that same object, or null if never set.
     */
    private k data;

    public String getCode() {
        return code;
    }

    public k getData() {
        return data;
    }

    public String getUid() {
        return uid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(k data) {
        this.data = data;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
