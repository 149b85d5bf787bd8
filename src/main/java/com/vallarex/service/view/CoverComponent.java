/*
 * An ImageView that serves as a player control component and shows a cover image until playback
 * starts. setCover loads a URL through the shared ImageLoader. onPlayStateChanged hides the view
 * while the video is playing or paused and shows it in every other state.
 */
package com.vallarex.service.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.peltenix.imageloader.ImageLoader;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * The video's cover over the player until it plays.
 */
public class CoverComponent extends ImageView implements IControlComponent {

    public CoverComponent(Context context) {
        super(context);
        // FIT_CENTER keeps the whole cover visible, scaling it down rather than cropping it.
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setCover(String url) {
        ImageLoader.getInstance().loadDefault(url, this);
    }

    @Override
    public void attach(ControlWrapper controlWrapper) {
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
        // Paused counts as started, so pausing does not bring the cover back over the video; idle,
        // completion and any other state show it again.
        setVisibility(playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED ? GONE : VISIBLE);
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
