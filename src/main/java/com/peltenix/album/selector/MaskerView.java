/*
 * A View whose measured height is forced to equal its measured width, so the width it receives
 * sets its size as a square. The constructors only pass through to View.
 */
package com.peltenix.album.selector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MaskerView extends View {
    public MaskerView(final Context context) {
        super(context);
    }

    public MaskerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MaskerView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Running super first lets getMeasuredWidth reflect the parent's spec. The height spec is
        // then ignored, so a 120px width yields 120 by 120.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();

        // Keep the view square
        setMeasuredDimension(width, width);
    }
}
