/*
 * Implements a tab label that restyles itself whenever its selected state changes, switching bold,
 * color and text size between two sets of values. The tab layout sets those values before the view
 * is added, and the field defaults match the company palette. When the view is inflated from XML,
 * its text is centered.
 */
package com.vallarex.order.interests.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.peltenix.util.DisplayUtil;

public class InterestsTabView extends AppCompatTextView {

    /**
     * setTextSize reads these as sp values, and unSelectSize stays 14 unless setUnSelectSize is
     * called.
     */
    private float selectSize = 16;
    private float unSelectSize = 14;

    private int selectColor = 0xffffffff;
    private int unSelectColor = 0xfff4f4f4;

    public InterestsTabView(Context context) {
        super(context);
        int minWidth = DisplayUtil.dp2px(getContext(), 42);

    }

    public InterestsTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int minWidth = DisplayUtil.dp2px(getContext(), 42);
        initGravity(context, attrs);
    }

    private void initGravity(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
    }

    public void setSelectColor(int selectColor) {
        this.selectColor = selectColor;
    }

    public void setSelectSize(float selectSize) {
        this.selectSize = selectSize;
    }

    @Override
    public void setSelected(boolean selected) {
        // Styles are applied only here, so a setter called after a selection change shows no
        // effect until the next change; before the first call the text keeps its layout styling.
        super.setSelected(selected);
        if (selected) {
            getPaint().setFakeBoldText(true);
            setTextColor(selectColor);
            setTextSize(selectSize);
        } else {
            setTextColor(unSelectColor);
            setTextSize(unSelectSize);
            getPaint().setFakeBoldText(false);
        }
    }

    public void setUnSelectColor(int unSelectColor) {
        this.unSelectColor = unSelectColor;
    }

    public void setUnSelectSize(float unSelectSize) {
        this.unSelectSize = unSelectSize;
    }

    public InterestsTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int minWidth = DisplayUtil.dp2px(getContext(), 42);
    }

    public void setRightPadding(int padding) {
    }
}
