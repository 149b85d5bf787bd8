/*
 * Text view used as a subcategory tab. It is centred, padded 13dp by 5dp and set in 14sp. Selected
 * tabs are bold in one fixed colour and unselected tabs are plain in another.
 */
package com.peltenix.fire.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.peltenix.util.DisplayUtil;

public class SubTabView extends AppCompatTextView {

    public SubTabView(Context context) {
        super(context);
    }

    public SubTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, the one used by XML inflation, applies the gravity, padding and
        // size.
        setupLayout(context, attrs);
    }

    public SubTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupLayout(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        int paddingHorizontal = DisplayUtil.dp2px(context, 13);
        int paddingVertical = DisplayUtil.dp2px(context, 5);
        setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        setTextSize(14f);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Both branches replace this string, so Color.parseColor always receives a "#RRGGBB"
        // value.
        String c = "";
        if (selected) {
            getPaint().setFakeBoldText(true);
            c = "#B69658";
        } else {
            getPaint().setFakeBoldText(false);
            c = "#999999";
        }
        setTextColor(Color.parseColor(c));
    }
}
