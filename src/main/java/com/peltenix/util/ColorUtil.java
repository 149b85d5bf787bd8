package com.peltenix.util;

import android.graphics.Color;

/**
 * Colour strings from the server.
 */
public class ColorUtil {

    /**
     * Parses "#RRGGBB" or "#AARRGGBB" (the "#" may be left out); transparent when the text is no
     * colour.
     */
    public static int parseColor(String color) {
        if (StringUtils.isBlank(color)) {
            return Color.TRANSPARENT;
        }
        try {
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return Color.TRANSPARENT;
        }
    }
}
