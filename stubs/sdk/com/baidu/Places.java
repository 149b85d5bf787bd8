/*
 * Stand-in for the Baidu map, location and search SDK (com.baidu.*), a native SDK that no package
 * registry serves: the places it knows come from places.json beside this file, and the device's
 * location is the configured point there.
 */
package com.baidu;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * The places and the configured location of the stand-in SDK.
 */
public final class Places {
    private static JsonObject data;

    private Places() {
    }

    private static synchronized JsonObject data() {
        if (data == null) {
            try (Reader in = new InputStreamReader(Places.class.getResourceAsStream("/com/baidu/places.json"), StandardCharsets.UTF_8)) {
                data = JsonParser.parseReader(in).getAsJsonObject();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return data;
    }

    public static JsonObject location() {
        return data().getAsJsonObject("location");
    }

    public static List<JsonObject> all() {
        List<JsonObject> places = new ArrayList<>();
        JsonArray array = data().getAsJsonArray("places");
        for (JsonElement e : array) {
            places.add(e.getAsJsonObject());
        }
        return places;
    }

    /** Squared distance in degrees, enough to rank places near a point. */
    public static double distance(JsonObject place, double latitude, double longitude) {
        double dLat = place.get("latitude").getAsDouble() - latitude;
        double dLng = place.get("longitude").getAsDouble() - longitude;
        return dLat * dLat + dLng * dLng;
    }
}
