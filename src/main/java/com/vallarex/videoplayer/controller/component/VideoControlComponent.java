/*
 * A bottom bar for the player with a play/pause label, a seek bar and a played-of-total time
 * label, all driven through ControlWrapper. The label toggles playback and changes its text with
 * the play state. setProgress receives the duration and position, and sets the bar's maximum, its
 * progress and the time text. User drags seek the video, and while the thumb is held, progress
 * updates are stopped so they do not move the bar under the finger.
 */
package com.vallarex.videoplayer.controller.component;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.peltenix.util.DateUtils;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Bottom bar of a video: play/pause, the position as a seek bar and the time played of the total.
 */
public class VideoControlComponent extends LinearLayout implements IControlComponent, SeekBar.OnSeekBarChangeListener {
    private ControlWrapper controlWrapper;
    private final TextView playButton;
    private final SeekBar seekBar;
    private final TextView timeView;

    public VideoControlComponent(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(0x66000000);
        playButton = new TextView(context);
        playButton.setTextColor(0xFFFFFFFF);
        playButton.setText("播放");
        // The wrapper is set only in attach, which must run before any tap.
        playButton.setOnClickListener(v -> controlWrapper.togglePlay());
        addView(playButton);
        seekBar = new SeekBar(context);
        seekBar.setOnSeekBarChangeListener(this);
        // Zero width with weight 1 lets the seek bar take all the width the two labels leave.
        addView(seekBar, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        timeView = new TextView(context);
        timeView.setTextColor(0xFFFFFFFF);
        addView(timeView);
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
        setVisibility(isVisible ? VISIBLE : GONE);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Buffered counts as playing for the label text; every other state shows the play label.
        playButton.setText(playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_BUFFERED ? "暂停" : "播放");
        if (playState == VideoView.STATE_PLAYING) {
            // Progress updates start only when playback enters the playing state. Idle and
            // completion reset the bar to 0 but leave the time text unchanged.
            controlWrapper.startProgress();
        } else if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            seekBar.setProgress(0);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void setProgress(int duration, int position) {
        // The maximum is set before the progress so the position is not clamped to an older,
        // smaller maximum; for example, a position of 30000 after a previous duration of 10000.
        seekBar.setMax(duration);
        seekBar.setProgress(position);
        timeView.setText(DateUtils.formatDuration(position) + "/" + DateUtils.formatDuration(duration));
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setProgress calls from the player also trigger this listener, with fromUser false; they
        // are ignored, so only user drags seek.
        if (fromUser) {
            controlWrapper.seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Progress updates pause while the thumb is held and resume in onStopTrackingTouch.
        controlWrapper.stopProgress();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        controlWrapper.startProgress();
    }
}
