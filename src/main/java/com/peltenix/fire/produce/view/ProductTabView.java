/*
 * Text view used as a tab's custom view that changes its look on selection. Selected text is
 * fake-bold, dark and 16 sp; unselected text is plain, grey and 14 sp. Only the two-argument
 * constructor centers the text.
 */
package com.peltenix.fire.produce.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;

import com.peltenix.util.DisplayUtil;

public class ProductTabView extends AppCompatTextView {
    public ProductTabView(Context context) {
        super(context);
    }

    public ProductTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public ProductTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        DisplayUtil.dp2px(context, 10.0F);
        DisplayUtil.dp2px(context, 5.0F);
    }

    @Override
    public void setSelected(boolean selected) {
        // super.setSelected runs first, so the view's selected state is updated before the text
        // style changes.
        super.setSelected(selected);
        if (selected) {
            getPaint().setFakeBoldText(true);
            setTextColor(0xff232323);
            setTextSize(16.0F);
        } else {
            setTextColor(0xff999999);
            setTextSize(14.0F);
            getPaint().setFakeBoldText(false);
        }
    }
}
