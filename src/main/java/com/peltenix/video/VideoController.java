package com.peltenix.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.peltenix.album.R;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Controller of EVideoPlayer: shows the cover image until the video plays; a tap pauses or
 * resumes.
 */
public class VideoController extends BaseVideoController {
    private ImageView coverImageView;
    private View completeView;
    private BottomBar bottomBar;
    private ControllerCallback controllerCallback;

    public VideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.video_controller_view;
    }

    @Override
    protected void initView() {
        super.initView();
        coverImageView = findViewById(R.id.ivCover);
        completeView = findViewById(R.id.lineComplete);
        bottomBar = new BottomBar(findViewById(R.id.ivFullScreen));
        findViewById(R.id.tvReplay).setOnClickListener(v -> {
            if (controllerCallback != null) {
                controllerCallback.onReplayClick();
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                togglePlay();
            }
        });
    }

    public ImageView getCoverImageView() {
        return coverImageView;
    }

    public void setControllerCallback(ControllerCallback callback) {
        this.controllerCallback = callback;
    }

    public BottomBar getBottomBar() {
        return bottomBar;
    }

    public void hideCompleteView() {
        completeView.setVisibility(GONE);
    }

    /** Plays the video again from the start. */
    public void replay() {
        mControlWrapper.replay(true);
    }

    /** The screen's own player mode changed, such as into full screen. */
    public void onPlayModeChanged(int mode) {
        bottomBar.getIvFullScreen().setSelected(mControlWrapper != null && mControlWrapper.isFullScreen());
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        boolean started = playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED
                || playState == VideoView.STATE_BUFFERING || playState == VideoView.STATE_BUFFERED;
        coverImageView.setVisibility(started ? GONE : VISIBLE);
        completeView.setVisibility(playState == VideoView.STATE_PLAYBACK_COMPLETED ? VISIBLE : GONE);
    }

    /** The bar along the bottom of the video. */
    public static class BottomBar {
        private final ImageView ivFullScreen;

        BottomBar(ImageView ivFullScreen) {
            this.ivFullScreen = ivFullScreen;
        }

        public ImageView getIvFullScreen() {
            return ivFullScreen;
        }
    }

    public interface ControllerCallback {
        void onReplayClick();

        void onBackClick();
    }
}
