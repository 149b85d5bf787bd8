package com.peltenix.video;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Map;

import xyz.doikki.videoplayer.player.VideoView;

/**
 * The app's video view: the DKPlayer VideoView on Android's MediaPlayer, with its controller and
 * source set up the way the app's screens call them.
 */
public class EVideoPlayer extends VideoView {

    public EVideoPlayer(Context context) {
        super(context);
    }

    public EVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setController(VideoController controller) {
        setVideoController(controller);
    }

    /**
     * Sets the source to play, with optional request headers (null for none).
     */
    public void setUp(String url, Map<String, String> headers) {
        setUrl(url, headers);
    }

    @Override
    public void start() {
        VideoPlayerManager.getInstance().setCurrentPlayer(this);
        super.start();
    }

    /** The player mode the screen shows it in (its own numbers, such as normal and full screen). */
    public void setCurrentMode(int mode) {
        this.currentMode = mode;
    }

    public int getCurrentMode() {
        return currentMode;
    }

    public void enterLandscapeFullScreen() {
        startFullScreen();
    }

    /** Full screen that keeps the portrait orientation; the flag is kept for the screens that pass it. */
    public void enterPortraitFullScreen(boolean showStatusBar) {
        startFullScreen();
    }

    public void exitFullScreen() {
        stopFullScreen();
    }

    /** Width over height the video is shown at; at or below zero the video's own size is kept. */
    public void setVideoRatio(float ratio) {
        this.videoRatio = ratio;
        setScreenScaleType(SCREEN_SCALE_DEFAULT);
    }

    /** A set ratio takes the place of the video's own shape, which the default scale fits in the view. */
    @Override
    public void onVideoSizeChanged(int videoWidth, int videoHeight) {
        super.onVideoSizeChanged(videoRatio > 0 ? Math.round(videoHeight * videoRatio) : videoWidth, videoHeight);
    }

    private int currentMode;
    private float videoRatio;
}
