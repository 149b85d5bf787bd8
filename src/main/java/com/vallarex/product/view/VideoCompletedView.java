/*
 * Covers the player with a cover image and a replay button once playback completes, and hides
 * itself in every other play state. The player passes in the ControlWrapper through attach, and
 * the replay click uses it, so attach must run before any click. setCover loads the image into the
 * cover view.
 */
package com.vallarex.product.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.peltenix.imageloader.ImageLoader;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import com.vallarex.product.R;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoCompletedView extends FrameLayout implements IControlComponent {

    private ImageView replayButton;
    private ImageView coverImage;
    private ControlWrapper controlWrapper;

    public VideoCompletedView(@NonNull Context context) {
        super(context);
        // Starts hidden; onPlayStateChanged shows it only for the completed state.
        setVisibility(GONE);
        LayoutInflater.from(getContext()).inflate(R.layout.video_completed_view, this, true);
        replayButton = findViewById(R.id.ivReplay);
        replayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                controlWrapper.replay(true);
            }
        });
        coverImage = findViewById(R.id.ivCover);
        // Transparent background, so only the cover image and the button draw.
        setBackgroundColor(0);
        replayButton.setVisibility(View.GONE);
    }

    @Override
    public void attach(@NonNull ControlWrapper controlWrapper) {
        this.controlWrapper = controlWrapper;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
    }

    @Override
    public void onPlayStateChanged(int playState) {
        if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            // The replay button is hidden only in the constructor; after this it stays visible and
            // is shown or hidden along with the whole view.
            replayButton.setVisibility(View.VISIBLE);
            setVisibility(VISIBLE);
        } else {
            setVisibility(GONE);
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {

    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {

    }

    @Override
    public void setProgress(int duration, int position) {

    }

    public void setCover(String coverUrl) {
        ImageLoader.getInstance().loadThumbnail(coverUrl, coverImage);
    }
}
