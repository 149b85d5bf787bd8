/*
 * Adds a centred ProgressBar to a DKPlayer video controller as a control component. The bar starts
 * hidden and shows only while the play state is preparing or buffering; every other callback does
 * nothing.
 */
package com.vallarex.flutterhost.video.layer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Shows a spinner over the shared video while it prepares or buffers.
 */
public class VideoControlLayer extends FrameLayout implements IControlComponent {
    private final ProgressBar loading;

    public VideoControlLayer(Context context) {
        super(context);
        loading = new ProgressBar(context);
        loading.setVisibility(GONE);
        // WRAP_CONTENT with Gravity.CENTER keeps the spinner at its natural size in the middle of
        // the layer, however large the video is.
        addView(loading, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
    }

    @Override
    public View getView() {
        // The controller adds the layer itself, so the spinner goes in with it.
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Every other state, such as buffered, playing, paused or error, hides the spinner, so it
        // goes away once buffering ends.
        boolean waiting = playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_BUFFERING;
        loading.setVisibility(waiting ? VISIBLE : GONE);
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
