/*
 * Tab label that restyles itself on selection: bold dark 16sp when selected, regular grey 14sp
 * otherwise. Each constructor runs initStyle to centre the text and prepare a bold measuring paint
 * and a padding value, which setText(String) then uses to set the view's minimum size.
 */
package com.vallarex.dynamiccomponent.component.recommendsample.filterstyle;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.peltenix.util.DisplayUtils;

public class ShopTabView extends AppCompatTextView {
    /**
     * Kept apart from the view's own paint, so measuring always uses the bold large settings
     * whatever the selection state is.
     */
    TextPaint textPaint = new TextPaint();
    private Rect textBounds = new Rect();
    private int padding;

    public ShopTabView(Context context) {
        super(context);
        initStyle(getContext());
    }

    public ShopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(getContext());
    }

    public ShopTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStyle(getContext());
    }

    private void initStyle(Context context) {
        setGravity(Gravity.CENTER);
        textPaint.setTextSize(DisplayUtils.dp2px(context, 16));
        textPaint.setFakeBoldText(true);

        padding = DisplayUtils.dp2px(context, 4);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            getPaint().setFakeBoldText(true);
            setTextColor(0xff232323);
            setTextSize(16);
        } else {
            setTextColor(0xff999999);
            setTextSize(14);
            getPaint().setFakeBoldText(false);
        }
    }

    public void setText(String text) {
        // Reserve enough room for the bold 16sp selected text so the tab doesn't resize on selection
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        // Padding is added once per dimension, not once per side: bounds of 40 by 20 with a
        // padding of 8 px give a minimum of 48 by 28. A null text throws at text.length().
        setMinWidth(textBounds.width() + padding);
        setMinHeight(textBounds.height() + padding);
        super.setText(text);
    }
}
