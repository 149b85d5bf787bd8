/*
 * Rejects repeated taps on a View by keeping the time of its last accepted click in the View's own
 * tag under R.id.view_tag_key, so each View is throttled separately and no global state is kept.
 */
package com.peltenix.util;

import android.view.View;

/**
 * @Classname ClickUtils
 */

public class ClickUtils {

    public static boolean isFastClick(View view){
        // Uses a default window of 1000 ms.
        return isFastClick(view,1000);
    }

    /**
     * 判断View的点击是否过快。<br>
     * <br>
     * 注：由于该方法添加View的Tag，所以最好在UI线程中运行。
     *
     * @param v
     *            被点击的View
     * @param threshold
     *            连续点击的阈值。
     * @return true .点击过快。  false .正常
     */
    public static boolean isFastClick(View v, long threshold) {
        if (v == null) {
            return false;
        }
        long newClick = System.currentTimeMillis();
        long lastClick = 0;
        Long tag = null;
        tag = (Long) v.getTag(R.id.view_tag_key);
        if (tag == null) {
            lastClick = 0;
        } else {
            lastClick = tag;
        }
        // A View with no stored time is never fast. The stored time is updated only on accepted
        // clicks, so the window runs from the last accepted click. With a threshold of 1000:
        // clicks at 0 (accepted), 600 (rejected, tag stays 0) and 1100 (accepted). Math.abs also
        // treats a clock moved backwards as a small gap.
        boolean isFastInput = tag != null && Math.abs(newClick - lastClick) < threshold;
        if (!isFastInput) {
            v.setTag(R.id.view_tag_key, newClick);
        }
        return isFastInput;
    }

}
