/*
 * Describes one mall page component: Gson fills the raw "content" JSON and the metadata fields,
 * and constructors or callers set the component id used as its key. getComponentData lazily turns
 * the JSON into a typed Data object, with subclasses choosing the target type by overriding
 * getClassType. After the first non-null parse the result is cached in componentData.
 */
package com.vallarex.dynamiccomponent.base;

import com.peltenix.net.IHttpVO;
import com.peltenix.util.GsonHelper;
import com.vallarex.vallarex_layout_lib.wapper.data.BaseComponentData;
import com.google.gson.annotations.SerializedName;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

public class BaseMallComponentModel<T extends BaseMallComponentModel.Data> extends BaseComponentData implements IHttpVO {

    /**
     * Raw JSON from the "content" key, kept unparsed until getComponentData needs it.
     */
    @SerializedName("content")
    protected JsonElement data;
    private String code;
    private String cityCode;
    private String mallComponentId;
    private int componentType;
    private String mallPageId;
    private boolean isPermanent;
    private boolean isPromptly;
    /**
     * Cache for the parsed content; once non-null it is returned as is, even if setData later
     * replaces the JSON.
     */
    protected T componentData;

    public BaseMallComponentModel(int componentType) {
        this.componentType = componentType;
    }

    /**
     * Copies only data, code and mallComponentId, and registers the source's componentType as this
     * model's component id; cityCode, page id, both flags and any parsed content are not carried
     * over.
     */
    public BaseMallComponentModel(BaseMallComponentModel model) {
        this.data = model.data;
        this.code = model.code;
        this.mallComponentId = model.mallComponentId;
        setComponentId(String.valueOf(model.componentType));
    }

    /**
     * The id doubles as the component id, e.g. "11001" for the leading default model
     * MallComponentDataBuilder creates.
     */
    public BaseMallComponentModel(String id) {
        this.mallComponentId = id;
        setComponentId(mallComponentId);
    }

    public BaseMallComponentModel(String id, String cityCode) {
        this.mallComponentId = id;
        setComponentId(mallComponentId);
        this.cityCode = cityCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    /**
     * The default parse target is the empty Data class; an override that returns null makes
     * getComponentData return null without parsing.
     */
    protected Type getClassType() {
        return Data.class;
    }

    public String getCode() {
        return code;
    }

    public T getComponentData() {
        if (componentData == null) {
            if (getClassType() == null) {
                return null;
            }
            // A null parse result leaves the cache empty, so the next call parses again.
            componentData = (T) GsonHelper.fromJson(data, getClassType());
        }
        return componentData;
    }

    public int getComponentType() {
        return componentType;
    }

    public JsonElement getData() {
        return data;
    }

    public String getMallComponentId() {
        return mallComponentId;
    }

    public String getMallPageId() {
        return mallPageId;
    }

    public boolean isPermanent() {
        return isPermanent;
    }

    public boolean isPromptly() {
        return isPromptly;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setComponentType(int type) {
        this.componentType = type;
    }

    public void setData(JsonElement data) {
        this.data = data;
    }

    public void setMallComponentId(String id) {
        this.mallComponentId = id;
    }

    public void setMallPageId(String pageId) {
        this.mallPageId = pageId;
    }

    public void setPermanent(boolean permanent) {
        isPermanent = permanent;
    }

    public void setPromptly(boolean promptly) {
        isPromptly = promptly;
    }

    /**
     * Empty type that bounds T; parsing into it yields an object with no fields.
     */
    public static class Data implements IHttpVO {
    }

}
