/*
 * Edit text that shows a clear icon as its right compound drawable while it is focused, enabled
 * and non-empty, and empties itself when that icon is tapped. An internal TextWatcher forwards
 * each callback to one optional outside watcher and refreshes the icon after each change; focus
 * changes refresh it too. Only the constructors that take attributes run init, so a view built
 * from a Context alone never shows the icon. Calling setOnFocusChangeListener from outside
 * replaces this view's own listener, and focus then stops updating the icon.
 */
package com.peltenix.euercenter.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.peltenix.euercenter.R;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    /**
     * Default icon, used when the layout gives no clear_drawable attribute.
     */
    private static final int clearDrawableId = R.drawable.user_login_close_round;

    private boolean hasFocus;
    /**
     * Single outside watcher. The internal watcher forwards to it, so a new call to setTextWatcher
     * replaces the old one.
     */
    private TextWatcher textWatcher;

    /**
     * 删除按钮的引用
     */

    public Drawable clearDrawable;// 右侧的图片

    public ClearEditText(Context context) {
        super(context);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    /**
     * 监测输入内容并适时显示删除按钮
     */
    public void updateClearIcon() {
        Drawable[] compoundDrawables = getCompoundDrawables();
        // All four conditions must hold, or the right slot is set to null. The left, top and
        // bottom drawables are passed back unchanged, while any right drawable set elsewhere is
        // overwritten.
        boolean hasClear = hasFocus && length() > 0 && clearDrawable != null && isEnabled();
        setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0],
                compoundDrawables[1], hasClear ? clearDrawable : null, compoundDrawables[3]);
    }

    public void init(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
        int id = a.getResourceId(R.styleable.ClearEditText_clear_drawable, clearDrawableId);
        a.recycle();

        clearDrawable = ContextCompat.getDrawable(context, id);

        addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(editable);
                }
                // Runs after the outside watcher, so the icon follows whatever length the text has
                // once that watcher returns.
                updateClearIcon();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }
        });

        setOnFocusChangeListener(this);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        this.hasFocus = hasFocus;
        updateClearIcon();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Focus is requested on every touch event, not only on the first press, before the clear
        // check.
        requestFocus();
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            // The hit area is the right compound-padding strip. With width 600 and compound
            // padding 80, x from 521 to 599 clears while the enabled field shows the icon.
            if (isEnabled() && getCompoundDrawables()[2] == clearDrawable && clearDrawable != null
                    && x > getWidth() - getCompoundPaddingRight()
                    && x < getWidth()) {
                // setText fires the watcher, which hides the icon because the length is now zero;
                // the event still goes on to super.
                setText("");
            }
        }

        return super.onTouchEvent(event);
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }
}
