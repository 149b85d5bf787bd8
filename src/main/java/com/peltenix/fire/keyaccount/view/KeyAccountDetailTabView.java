/*
 * Tab header that shows a title, read from the tabText styleable attribute, together with an
 * indicator image. setSelect switches between the selected look, with the indicator visible and a
 * bold title, and the normal look, with the indicator gone and a normal-weight title. All three
 * constructors go through init, so the children exist before setSelect can be called.
 */
package com.peltenix.fire.keyaccount.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenix.fire.R;

public class KeyAccountDetailTabView extends LinearLayout {
    private TextView titleText;
    private ImageView indicatorView;


    public KeyAccountDetailTabView(Context context) {
        super(context);
        init(context, null);
    }

    public KeyAccountDetailTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public KeyAccountDetailTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // attrs is null when the one-argument constructor is used. The attribute then resolves to
        // its default, tabText comes back null, and the title shows no text.
        TypedArray t	=	context.obtainStyledAttributes(attrs, R.styleable.KeyAccountDetailTabView);
        String tabText		=	t.getString(R.styleable.KeyAccountDetailTabView_tabText);
        t.recycle();
        View view = LayoutInflater.from(context).inflate(R.layout.keyaccount_detail_tab_item, this);
        titleText = view.findViewById(R.id.tvTabText);
        indicatorView = view.findViewById(R.id.bezierView);
        titleText.setText(tabText);
    }

    public void setSelect(boolean isSelect){
        if (isSelect){
            indicatorView.setVisibility(VISIBLE);
            // Passing a null base typeface selects the default typeface in the given style, so any
            // custom typeface set in the layout is replaced in both branches.
            titleText.setTypeface(null, Typeface.BOLD);
        } else {
            indicatorView.setVisibility(GONE);
            titleText.setTypeface(null, Typeface.NORMAL);
        }
    }

}
