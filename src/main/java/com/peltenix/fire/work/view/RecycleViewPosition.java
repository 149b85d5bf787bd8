/*
 * A RecyclerView subclass that forwards each of the three standard view constructors unchanged, so
 * it can be created in code or inflated from layout XML with attributes and a default style.
 */
package com.peltenix.fire.work.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

public class RecycleViewPosition extends RecyclerView {

    public interface ScrollCallBack {
    }

    public RecycleViewPosition(Context context) {
        super(context);
    }

    public RecycleViewPosition(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecycleViewPosition(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setScrollCallBack(ScrollCallBack scrollCallBack) {
    }
}
