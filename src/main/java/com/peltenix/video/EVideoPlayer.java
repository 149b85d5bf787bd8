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
}
