/*
 * Shows the player's bottom progress area: a seek bar, current and total time, a play button, and
 * a bottom panel whose height switches between a stored value and 40dp. The player pushes play
 * states into onPlayStateChanged, progress into setProgress and visibility into
 * onVisibilityChanged. The seek bar listener methods turn user drags into seeks through the
 * ControlWrapper given in attach. isSeeking links the drag callbacks to setProgress so that player
 * updates do not overwrite a drag.
 */
package com.vallarex.product.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.peltenix.util.DisplayUtil;
import com.peltenix.util.Logger;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.util.PlayerUtils;
import com.vallarex.product.R;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoProgressView extends FrameLayout implements IControlComponent,
        SeekBar.OnSeekBarChangeListener, View.OnClickListener {
    private ImageView playButton;
    private TextView currTimeText;
    private TextView totalTimeText;
    protected ControlWrapper controlWrapper;
    private SeekBar seekBar;
    private boolean isSeeking;
    private LinearLayout progressLine;
    private int playState;

    private LinearLayout bottomLine;

    public VideoProgressView(@NonNull Context context) {
        this(context, null);
    }

    public VideoProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.product_video_progress_view, this, true);
        bottomLine = findViewById(R.id.lineBottom);
        progressLine = findViewById(R.id.lineProgress);
        seekBar = findViewById(R.id.seekBar);
        seekBar.setOnSeekBarChangeListener(this);
        totalTimeText = findViewById(R.id.total_time);
        currTimeText = findViewById(R.id.curr_time);
        playButton = findViewById(R.id.iv_play);
        playButton.setOnClickListener(this);
        if (Build.VERSION.SDK_INT <= 22) {
            seekBar.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
        // Default stored panel height; setProBottomHeight replaces it and restoreBottomHeight
        // applies it.
        bottomHeight = DisplayUtil.dp2px(getContext(), 200);
    }

    private int bottomHeight;

    public void restoreBottomHeight() {
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) bottomLine.getLayoutParams();
        lp.height = bottomHeight;
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    public void setBottomHeightMin() {
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) bottomLine.getLayoutParams();
        lp.height = DisplayUtil.dp2px(getContext(), 40);
    }

    public void hideProgressLine() {
        if (progressLine != null) {
            progressLine.setVisibility(GONE);
        }
    }

    public void showProgressLine() {
        if (progressLine != null) {
            progressLine.setVisibility(VISIBLE);
        }
    }

    public void updateForPlayState() {
        setBottomHeightMin();
        // Paused and completed keep the progress line and every other state hides it; the panel
        // shrinks to 40dp in all cases.
        if (playState == VideoView.STATE_PAUSED || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            showProgressLine();
        } else {
            hideProgressLine();
        }
    }

    public void showBottomControls() {
        restoreBottomHeight();
        showProgressLine();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_play) {
            // After completion the play button calls replay; otherwise it toggles between play and
            // pause.
            if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                controlWrapper.replay(true);
            } else {
                controlWrapper.togglePlay();
            }
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // Locking hides the progress line and unlocking shows it, under the same rules as a
        // visibility change.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        Logger.log("VIDEO_PLAYER", "onPlayStateChanged  =  " + playState);
        this.playState = playState;
        switch (playState) {
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_START_ABORT:
                progressLine.setVisibility(GONE);
                break;
            // IDLE and PLAYBACK_COMPLETED share the reset of both progress values; only completed
            // keeps the line shown.
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
                    progressLine.setVisibility(VISIBLE);
                } else {
                    progressLine.setVisibility(GONE);
                }
                seekBar.setProgress(0);
                seekBar.setSecondaryProgress(0);
                // fall through: a reset also shows the play icon
            case VideoView.STATE_PAUSED:
                playButton.setSelected(false);
                break;
            case VideoView.STATE_PLAYING:
                playButton.setSelected(true);
                // In landscape the line is hidden here, and onVisibilityChanged shows it again
                // when the controls appear.
                Activity activity = (Activity) getContext();
                if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    progressLine.setVisibility(GONE);
                } else {
                    progressLine.setVisibility(VISIBLE);
                }
                controlWrapper.startProgress();
                break;
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                playButton.setSelected(controlWrapper.isPlaying());
                break;
        }
        // PAUSED sets no visibility inside the switch, so this line shows the progress line for it
        // and repeats the same for completed.
        if (playState == VideoView.STATE_PAUSED || playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            progressLine.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
            // Only the time text follows the drag; the seek itself happens in onStopTrackingTouch.
            // Example: duration 120000, progress 250 and max 1000 give 30000.
            long newPosition = (controlWrapper.getDuration() * progress) / this.seekBar.getMax();
            if (currTimeText != null) {
                currTimeText.setText(PlayerUtils.stringForTime((int) newPosition));
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // isSeeking keeps setProgress from moving the thumb during the drag, and progress updates
        // and fade-out stop until the drag ends.
        isSeeking = true;
        controlWrapper.stopProgress();
        controlWrapper.stopFadeOut();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        long newPosition = (controlWrapper.getDuration() * seekBar.getProgress()) / this.seekBar.getMax();
        controlWrapper.seekTo((int) newPosition);
        isSeeking = false;
        controlWrapper.startProgress();
        controlWrapper.startFadeOut();

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        Activity activity = (Activity) getContext();
        // In portrait the progress line is left to onPlayStateChanged; in landscape it follows the
        // controls, but only while playing.
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            return;
        }
        if (!controlWrapper.isPlaying()) {
            return;
        }
        if (isVisible) {
            progressLine.setVisibility(VISIBLE);
        } else {
            progressLine.setVisibility(GONE);
        }
    }

    public void setProBottomHeight(int height) {
        // Adds 40dp, 95dp and 25dp, 160dp in all, to the given height. Example: 300px at a density
        // of 2 gives 300 + 320 = 620px.
        this.bottomHeight = height + DisplayUtil.dp2px(getContext(), 40) + DisplayUtil.dp2px(getContext(), 95) + DisplayUtil.dp2px(getContext(), 25);
    }

    @Override
    public void setProgress(int duration, int position) {
        if (isSeeking) {
            return;
        }
        if (seekBar != null) {
            // With duration 0 the thumb stays where it is and the bar is not enabled. Example:
            // position 30000 of 120000 with max 1000 gives 250.
            if (duration > 0) {
                seekBar.setEnabled(true);
                int pos = (int) (1.0 * position / duration * seekBar.getMax());
                seekBar.setProgress(pos);
            }
            int percent = controlWrapper.getBufferedPercentage();
            // At 95 percent or more the buffer bar fills completely; below that, percent * 10 is
            // used, which matches the bar scale when its max is 1000, so 40 gives 400.
            if (percent >= 95) {
                seekBar.setSecondaryProgress(seekBar.getMax());
            } else {
                seekBar.setSecondaryProgress(percent * 10);
            }
        }
        // Total time is written only once a duration is known.
        if (totalTimeText != null && duration != 0) {
            totalTimeText.setText(PlayerUtils.stringForTime(duration));
        }
        if (currTimeText != null) {
            currTimeText.setText(PlayerUtils.stringForTime(position));
        }
    }
}
