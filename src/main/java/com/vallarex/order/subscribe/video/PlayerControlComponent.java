/*
 * Adds a single full-screen toggle to a DKPlayer control wrapper, placed in the bottom end corner.
 * The wrapper arrives through attach(). A click toggles full screen only once a wrapper is
 * attached and only when the view's context is an Activity. Visibility is recomputed on each play
 * state change from the started states and the video type, and the button's selected state follows
 * whether the player is in full screen.
 */
package com.vallarex.order.subscribe.video;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.vallarex.order.R;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The full-screen button of the order video players, shown once the video has started. Portrait
 * videos (type 1) play in their own tall frame and have none.
 */
public class PlayerControlComponent extends FrameLayout implements IControlComponent {
    private final ImageView fullScreenButton;
    private ControlWrapper controlWrapper;
    /**
     * Read only when the play state changes, so it should be set before playback starts. The
     * default of 0 lets the button show.
     */
    private int videoType;

    public PlayerControlComponent(@NonNull Context context) {
        super(context);
        fullScreenButton = new ImageView(context);
        fullScreenButton.setId(R.id.ivFullScreen);
        fullScreenButton.setImageResource(R.drawable.product_full_screen_icon);
        // Converts 32 dp to pixels; at a density of 3.0 the button is 96 by 96 pixels.
        int size = (int) (32 * getResources().getDisplayMetrics().density);
        addView(fullScreenButton, new LayoutParams(size, size, Gravity.BOTTOM | Gravity.END));
        // Stays hidden until a started play state arrives.
        fullScreenButton.setVisibility(GONE);
        fullScreenButton.setOnClickListener(v -> {
            if (controlWrapper != null && getContext() instanceof Activity) {
                controlWrapper.toggleFullScreen((Activity) getContext());
            }
        });
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Nullable
    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Playing, paused and both buffering states count as started; every other state hides the
        // button.
        boolean started = playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED
                || playState == VideoView.STATE_BUFFERING || playState == VideoView.STATE_BUFFERED;
        fullScreenButton.setVisibility(started && videoType != 1 ? VISIBLE : GONE);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
        // The selected flag lets the button's drawable show a different look while the player is
        // in full screen.
        fullScreenButton.setSelected(playerState == VideoView.PLAYER_FULL_SCREEN);
    }

    @Override
    public void setProgress(int duration, int position) {
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }
}
