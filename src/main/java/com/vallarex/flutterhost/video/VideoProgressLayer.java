/*
 * A controller component that shows a bottom progress bar. It turns each duration and position
 * into a whole percentage, shows the bar while playing and hides it during preparing and error
 * states. On PLAYING it asks the control wrapper to start progress updates, which feed
 * setProgress.
 */
package com.vallarex.flutterhost.video;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.vallarex.flutterhost.R;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 播放器底部进度条
 */
public class VideoProgressLayer extends FrameLayout implements IControlComponent {

    private ControlWrapper controlWrapper;

    private ProgressBar progressBar;

    public VideoProgressLayer(@NonNull Context context) {
        super(context);
        View view = LayoutInflater.from(getContext()).inflate(R.layout.flutter_video_play_progress_layer, this, true);
        progressBar = view.findViewById(R.id.bottomProgressBar);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public void setProgress(int duration, int position) {
        // A zero duration, as before the media is prepared, is skipped to avoid dividing by zero.
        if (duration == 0) {
            return;
        }
        // Integer percent in 0..100, e.g. position 45000 of duration 180000 gives 25. Multiplying
        // first keeps precision, and the product is computed as a long so it does not overflow.
        int value = (int) ((long) position * 100 / duration);
        progressBar.setProgress(value);
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {

        switch (playState) {
            case VideoView.STATE_ERROR:
            case VideoView.STATE_START_ABORT:
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
                // The bar is hidden until playback actually starts.
                setVisibility(View.GONE);
                break;
            case VideoView.STATE_PLAYING:
                setVisibility(View.VISIBLE);
                // Starting progress updates through the wrapper is what leads to setProgress being
                // called.
                controlWrapper.startProgress();
                break;
            case VideoView.STATE_PAUSED:
                // The bar's visibility is left unchanged on pause, and only the wrapper is told to
                // pause.
                controlWrapper.pause();
                break;
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public View getView() {
        return this;
    }
}
