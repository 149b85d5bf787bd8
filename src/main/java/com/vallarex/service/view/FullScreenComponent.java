package com.vallarex.service.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.vallarex.service.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * The full-screen button at the bottom right, shown in portrait only. Once the cover's size is
 * known (setUpdateFullIconPosition), it sits at the cover's bottom instead of the screen's.
 */
public class FullScreenComponent extends FrameLayout implements IControlComponent {
    private final ImageView icon;

    public FullScreenComponent(Context context) {
        super(context);
        icon = new ImageView(context);
        icon.setImageResource(R.drawable.product_full_screen_icon);
        addView(icon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END));
    }

    public void enterLandscape() {
        icon.setVisibility(GONE);
    }

    public void enterPortrait() {
        icon.setVisibility(VISIBLE);
    }

    public void setUpdateFullIconPosition(boolean followCover) {
        ((LayoutParams) icon.getLayoutParams()).gravity = (followCover ? Gravity.CENTER_VERTICAL : Gravity.BOTTOM) | Gravity.END;
        icon.requestLayout();
    }

    /** Taps on the button, not on the whole player, ask for full screen. */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        icon.setOnClickListener(listener);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
