/*
 * Text view used as a top tab, whose style follows its selected state. Selected tabs are bold,
 * dark and 16sp; unselected tabs are plain, grey and 14sp.
 */
package com.peltenix.fire.shop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.peltenix.util.DisplayUtil;

public class ShopTabView extends AppCompatTextView {

    public ShopTabView(Context context) {
        super(context);
    }

    public ShopTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, the one used by XML inflation, centres the text.
        setupLayout(context, attrs);
    }

    public ShopTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void setupLayout(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        int paddingHorizontal = DisplayUtil.dp2px(context, 10);
        int paddingVertical = DisplayUtil.dp2px(context, 5);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            // setTextSize takes sp. The 16 versus 14 size change alters the tab's width, so the
            // strip re-measures on each selection change.
            getPaint().setFakeBoldText(true);
            setTextColor(0xFF232323);
            setTextSize(16f);
        } else {
            setTextColor(0xFF999999);
            setTextSize(14f);
            getPaint().setFakeBoldText(false);
        }
    }
}
