/*
 * An image view that reports where a finger was lifted, in view coordinates, to a registered
 * callback. Taps that ClickUtils judges too fast are dropped, and nothing is sent when no callback
 * is set.
 */
package com.vallarex.dynamiccomponent.component.hotimage;

import android.content.Context;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.peltenix.util.ClickUtils;

public class HotImageView extends AppCompatImageView {

    private OnActionCallback actionCallback;

    public HotImageView(Context context) {
        super(context);
    }

    private void dispatchAction(float x, float y) {
        // 快速点击判断
        if (ClickUtils.isFastClick(this)) {
            return;
        }

        if (actionCallback != null) {
            actionCallback.onAction(x, y);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift-up is reported; returning true for every event, including the down, is
        // what lets the view receive the later ACTION_UP.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            dispatchAction(event.getX(), event.getY());
        }
        return true;
    }

    public void setOnActionCallback(OnActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    public interface OnActionCallback {
         void onAction(float x, float y);
    }
}
