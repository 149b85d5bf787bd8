/*
 * A gesture controller for the video player that has no layout of its own. It passes each
 * confirmed single tap to one optional listener and always consumes the tap, whether or not a
 * listener is set. Setting a new listener replaces the previous one.
 */
package com.vallarex.flutterhost.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import xyz.doikki.videoplayer.controller.GestureVideoController;

public class GestureVideoView extends GestureVideoController {

    public GestureVideoView(@NonNull Context context) {
        this(context, null);
    }

    public GestureVideoView(@NonNull Context context,
                            @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GestureVideoView(@NonNull Context context,
                            @Nullable AttributeSet attrs,
                            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * No layout of its own: the view only takes the gestures, its components draw the rest.
     */
    @Override
    protected int getLayoutId() {
        return 0;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        if (touchCallback != null) {
            touchCallback.onSingleTapConfirmed(e);
        }
        // Returning true consumes the tap even when no listener is set.
        return true;
    }

    private OnSingleTapListener touchCallback;

    public interface OnSingleTapListener {
        void onSingleTapConfirmed(MotionEvent e);
    }

    public void setTouchCallback(OnSingleTapListener listener) {
        touchCallback = listener;
    }
}
