package com.peltenix.util;

import android.content.Context;

/**
 * Converts dp to pixels and reads the screen size (through DeviceUtils).
 */
public class DisplayUtil {

    /**
     * The display density: the number of pixels in one dp.
     */
    public static float dp2px(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    /**
     * Converts dp to whole pixels, rounded to the nearest pixel.
     */
    public static int dp2px(Context context, float dp) {
        return (int) (dp * dp2px(context) + 0.5f);
    }

    /**
     * Converts pixels to dp, rounded to the nearest dp.
     */
    public static int px2dp(Context context, float px) {
        return (int) (px / dp2px(context) + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return DeviceUtils.getScreenSize(context).width;
    }

    public static int getScreenHeight(Context context) {
        return DeviceUtils.getScreenSize(context).height;
    }
}
