/*
 * An overlay for the video controller that shows a centred play button, which toggles playback. It
 * also retries playback after errors. On an error, retryPlay calls start and schedules itself
 * again 500 ms later through a handler, and this repeats until a PLAYING state cancels it or the
 * retry limit is hit, when a toast is shown. Entering PLAYING hides the overlay and resets the
 * retry count, while PAUSED shows it and records the time.
 */
package com.vallarex.flutterhost.video;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.DateUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.Logger;
import com.peltenix.util.ThreadUtils;
import com.vallarex.flutterhost.R;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;

import java.lang.ref.WeakReference;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * 异常情况展示及处理
 */
public class VideoPlayStateLayer extends FrameLayout implements IControlComponent {

    private ControlWrapper controlWrapper;

    private long lastPlayTime;

    private ImageView playButton;

    private int retryCount = 0;

    private RetryHandler retryHandler;

    private static final class RetryHandler extends Handler {

        /**
         * The weak reference means that pending retry messages do not keep a detached layer alive.
         */
        private WeakReference<VideoPlayStateLayer> viewRef;

        private RetryHandler(VideoPlayStateLayer view) {
            viewRef = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoPlayStateLayer view = viewRef.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    view.retryPlay();
                    break;

            }
        }
    }

    public VideoPlayStateLayer(@NonNull Context context) {
        super(context);
        playButton = new ImageView(getContext());
        playButton.setImageResource(R.drawable.vallarex_item_detail_icon_stop);
        int size = DisplayUtil.dp2px(getContext(), 50.0F);
        LayoutParams layoutParams = new LayoutParams(size, size);
        playButton.setLayoutParams(layoutParams);
        layoutParams.gravity = Gravity.CENTER;
        addView(playButton);

        playButton.setOnClickListener(v -> {
            // Fast repeated clicks are ignored.
            if (ClickUtils.isFastClick(v)) {
                return;
            }
            controlWrapper.togglePlay();
        });

    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public void setProgress(int duration, int position) {

    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onPlayStateChanged(int playState) {
        Logger.log("VIDEO_PLAYER", "onPlayStateChanged  =  " + playState);
        switch (playState) {
            case VideoView.STATE_ERROR:
                retryPlay();
                break;
            case VideoView.STATE_PLAYING:
                // A PLAYING state reported within 700 ms of the last pause is ignored, so the
                // overlay stays visible and the retries keep going.
                if (DateUtils.currentTimeMillis() - lastPlayTime < 700) {
                    return;
                }
                retryCount = 0;
                // Pending retries are cancelled at once and again one second later, unless a new
                // retry has started within that second.
                if (retryHandler != null) {
                    retryHandler.removeCallbacksAndMessages(null);
                }
                ThreadUtils.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (retryHandler != null && retryCount == 0) {
                            retryHandler.removeCallbacksAndMessages(null);
                        }
                    }
                }, 1000);
                setVisibility(View.GONE);
                break;
            case VideoView.STATE_PAUSED:
                lastPlayTime = DateUtils.currentTimeMillis();
                setVisibility(View.VISIBLE);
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

    private void retryPlay() {
        // retryCount starts at 0 and goes up once per retry. Retries 1 to 9 run, and the tenth
        // call shows the overlay and the toast instead.
        if (retryCount > 8) {
            setVisibility(VISIBLE);
            Toast.makeText(getContext(), "该视频不支持播放", Toast.LENGTH_LONG).show();
            return;
        }
        retryCount++;

        if (retryHandler == null) {
            retryHandler = new RetryHandler(this);
        }
        Logger.log("VIDEO_PLAYER", "retry start  =  ");
        controlWrapper.start();
        // Removing any queued retry before sending keeps at most one retry pending.
        retryHandler.removeMessages(1);
        Message message = retryHandler.obtainMessage(1);
        retryHandler.sendMessageDelayed(message, 500);
    }
}
