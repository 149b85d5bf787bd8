/*
 * Holds a code, a uid and a free-form JSON payload as a mutable IHttpVO value object.
 */
package com.velvotro.gfireusershell.application.push.vo;

import com.peltenix.net.IHttpVO;
import com.google.gson.JsonElement;

public class PlayLoadVO implements IHttpVO {
    private String code;
    private String uid;

    /**
     * A Gson JsonElement, so an object, array or primitive of any shape fits here.
     */
    private JsonElement data;

    public String getCode() {
        return code;
    }

    public JsonElement getData() {
        return data;
    }

    public String getUid() {
        return uid;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
