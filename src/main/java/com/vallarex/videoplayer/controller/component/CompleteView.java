/*
 * A translucent overlay that appears only once playback has completed, with a centred label that
 * plays the video again. The view keeps the ControlWrapper given in attach, and the label calls
 * replay(true) on it. onPlayStateChanged shows the overlay for the completed state and hides it
 * for every other state. When the overlay appears, it is also moved above its sibling components.
 */
package com.vallarex.videoplayer.controller.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Covers the video once it has played to the end, with a button that plays it again.
 */
public class CompleteView extends FrameLayout implements IControlComponent {
    private ControlWrapper controlWrapper;

    public CompleteView(Context context) {
        super(context);
        // Hidden until the completed state arrives, so it does not cover the video at the start.
        setVisibility(GONE);
        // Alpha 0x99 is about 60% opaque black, so the video shows through the overlay.
        setBackgroundColor(0x99000000);
        TextView replay = new TextView(context);
        replay.setText("重新播放");
        replay.setTextColor(0xFFFFFFFF);
        // controlWrapper is read when the label is tapped, so attach must have run by then.
        replay.setOnClickListener(v -> controlWrapper.replay(true));
        addView(replay, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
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
        setVisibility(playState == VideoView.STATE_PLAYBACK_COMPLETED ? VISIBLE : GONE);
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            // bringToFront makes the overlay draw above components that were added after it.
            bringToFront();
        }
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
