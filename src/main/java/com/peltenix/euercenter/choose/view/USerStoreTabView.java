/*
 * A tab label text view whose look follows its selected state. When selected, it shows the
 * user_store_type_select background, bold text and white colour; when unselected, it clears the
 * background and uses grey. When TabLayout marks a tab selected, Android passes that state down to
 * child views, which reaches setSelected here.
 */
package com.peltenix.euercenter.choose.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.peltenix.euercenter.R;
import com.peltenix.util.DisplayUtil;

public class USerStoreTabView extends AppCompatTextView {

    private Drawable selectedBackground;

    public USerStoreTabView(Context context) {
        super(context);
    }

    public USerStoreTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor, which XML inflation uses, runs initView. The other two leave
        // selectedBackground null, so a label selected through them gets no background.
        initView(context,attrs);
    }

    public USerStoreTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initView(Context context, AttributeSet attrs) {
        setGravity(Gravity.CENTER);
        setTextSize(14);
        getPaint().setFakeBoldText(false);
        selectedBackground = ContextCompat.getDrawable(context, R.drawable.user_store_type_select);
        setCompoundDrawablePadding(DisplayUtil.dp2px(getContext(),5));
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setBackground(selected ? selectedBackground : null);
        getPaint().setFakeBoldText(selected);
        setTextColor(selected ? Color.WHITE : 0xff999999);
    }
}
