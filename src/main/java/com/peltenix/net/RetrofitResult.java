/*
 * The response envelope the server returns, parsed by Gson: a status as code or statusCodeValue, a
 * message, a success flag, the payload and the server time. Both codes start at -1 so a field
 * missing from the JSON can be told apart.
 */
package com.peltenix.net;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.Serializable;

public class RetrofitResult<T> implements Serializable {
    private int code = -1;
    private int statusCodeValue = -1;
    private String message;
    private boolean success;
    private T data;
    private Long serverDateTime;

    private static String toJsonStr(Object object) {
        return jsonFormatter(new GsonBuilder().create().toJson((object)));
    }

    private static String jsonFormatter(String uglyJSONString) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.setPrettyPrinting().create();
        JsonParser jp = new JsonParser();
        JsonElement je = jp.parse(uglyJSONString);
        String prettyJsonString = gson.toJson(je);
        return prettyJsonString;
    }

    /**
     * Falls back to statusCodeValue when code was not sent: {"statusCodeValue":404} gives 404.
     */
    public int getCode() {
        if (code == -1) {
            return statusCodeValue;
        }
        return code;
    }

    public T getData() {
        return data;
    }

    public Long getServerDateTime() {
        return serverDateTime;
    }

    public void setServerDateTime(Long serverDateTime) {
        this.serverDateTime = serverDateTime;
    }

    public int getStatusCodeValue() {
        return statusCodeValue;
    }

    public void setStatusCodeValue(int statusCodeValue) {
        this.statusCodeValue = statusCodeValue;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Either code at 0 or 200 counts as success and the success field is not read, so
     * {"code":500,"statusCodeValue":200} is a success while getCode returns 500.
     */
    public boolean isSuccess() {
        return (code == 0 || code == 200 || statusCodeValue == 0 || statusCodeValue == 200);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    /**
     * Serializes to compact JSON and re-parses it to pretty-print.
     */
    @Override
    public String toString() {
        return toJsonStr(this);
    }
}
