/*
 * A tab label that centres bold 14sp text with 15dp by 5dp padding. When selected it shows a
 * drawable background with white text; otherwise it shows no background and dark text. Only the
 * (Context, AttributeSet) constructor, the one layout inflation calls, runs initView, so the other
 * constructors leave selectedBackground null.
 */
package com.peltenix.fire.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.peltenix.fire.R;
import com.peltenix.util.DisplayUtil;

public class WorkTabView extends AppCompatTextView {
    private Drawable selectedBackground;

    public WorkTabView(Context context) {
        super(context);
    }

    public WorkTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context,attrs);
    }

    public WorkTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        int hor = DisplayUtil.dp2px(context,15);
        int vel = DisplayUtil.dp2px(context,5);
        setPadding(hor,vel,hor,vel);
        getPaint().setFakeBoldText(true);
        setTextSize(14);


        // Loaded once here and reused on every selection, so no drawable is created per toggle.
        selectedBackground = ContextCompat.getDrawable(context,R.drawable.hunter_work_tab_select);
        setCompoundDrawablePadding(DisplayUtil.dp2px(getContext(), 5));

    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (selected) {
            setBackground(selectedBackground);
            // -1 as an ARGB int is opaque white.
            setTextColor(-1);
        } else {
            setBackground(null);
            setTextColor(0xff232323);
        }

    }
}
