/*
 * A text view that, on its first measure, records its full text height and its one-line height,
 * and clamps itself to one line with a trailing ellipsis when the text is clearly taller than one
 * line. getDefaultHeight returns the one-line height, and getMaxHeight returns the recorded full
 * height instead of the configured maximum.
 */
package com.vallarex.order.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ExpandTextView extends AppCompatTextView {
    private ObjectAnimator animator;
    private int defaultHeight;  // 控件默认高度
    private int fullHeight;     // 文字全部显示时控件高度

    public ExpandTextView(Context context) {
        super(context);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public ExpandTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    //  获取默认高度
    public int getDefaultHeight() {
        return defaultHeight;
    }

    @Override
    public int getMaxHeight() {
        return fullHeight;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null && animator.isRunning()) {
            animator.cancel();
            animator.removeAllListeners();
            animator = null;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must run first so that getLayout() reflects the current text and width.
        // A fullHeight of 0 marks "not yet measured", so the heights are taken only once. For
        // example, with a first line top of 40 and padding of 10 and 10, the default height is 60;
        // three lines at 120 give a full height of 140, which exceeds 66, so the view is clamped.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (fullHeight == 0) {
            // 文字全部显示时控件的高度
            fullHeight = getLayout().getHeight() + getCompoundPaddingTop() + getCompoundPaddingBottom();
            // 获取默认（收起时）的高度
            defaultHeight = getLayout().getLineTop(1) + getCompoundPaddingTop() + getCompoundPaddingBottom();
            if (fullHeight > defaultHeight + 6) {   // 加6防止误差
                setMaxLines(1);
                setEllipsize(TextUtils.TruncateAt.END);
            }
        }
    }
}
