/*
 * Builds five star TextViews in a row in the constructor, and each one sets its own 1-based mark
 * when tapped. setStarMark clamps the mark, recolors the stars and tells the listener, whether the
 * call comes from a tap or from code.
 */
package com.vallarex.order.other.comment.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars; tapping one gives that many as the mark.
 */
public class StarBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private float starMark;
    private OnStarChangeListener listener;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int mark = i + 1;
            TextView star = new TextView(context);
            star.setText("★");
            star.setTextSize(22);
            star.setPadding(0, 0, 12, 0);
            star.setOnClickListener(v -> setStarMark(mark));
            addView(star);
        }
        // Paints every star in the second color, since starMark is still 0. The listener is not
        // called here, and none is set yet anyway.
        showMark();
    }

    public float getStarMark() {
        return starMark;
    }

    public void setStarMark(float mark) {
        // Clamps to the range 0 to 5, so 7 becomes 5 and -1 becomes 0; fractions are kept as
        // given.
        starMark = Math.max(0, Math.min(STAR_COUNT, mark));
        showMark();
        if (listener != null) {
            listener.onStarChange(starMark);
        }
    }

    private void showMark() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < starMark ? 0xFFFFB400 : 0xFFDDDDDD);
        }
    }

    public void setOnStarChangeListener(OnStarChangeListener listener) {
        this.listener = listener;
    }

    public interface OnStarChangeListener {
        void onStarChange(float mark);
    }
}
