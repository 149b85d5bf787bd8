package com.peltenix.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.reflect.Type;

/**
 * One shared Gson for the app's JSON strings.
 */
public class GsonHelper {
    private static final Gson GSON = new Gson();

    /**
     * Parses the JSON into the given type; null for null or malformed input.
     */
    public static Object fromJson(String json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            Logger.log(e);
            return null;
        }
    }

    /**
     * Converts an already parsed JSON tree into the given type; null for null or mismatched input.
     */
    public static Object fromJson(JsonElement json, Type type) {
        try {
            return GSON.fromJson(json, type);
        } catch (RuntimeException e) {
            Logger.log(e);
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
