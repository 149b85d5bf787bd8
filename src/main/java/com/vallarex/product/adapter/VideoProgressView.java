/*
 * Control component that ties a row's cover image, play button and progress bar to the player; the
 * adapter injects those views through setters because they live in the row layout.
 * onPlayStateChanged shows the cover before playback and after idle or completion, resets
 * progress, and starts the controller's progress updates once playing. It also sets the play
 * button's selected state and visibility. The play button replays after completion, pauses while
 * playing, or notifies the listener and starts otherwise. attach supplies controlWrapper, and
 * coverImage, playButton and progressBar must all be set before play-state events arrive.
 */
package com.vallarex.product.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.Logger;
import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import com.vallarex.product.R;
import com.makeramen.roundedimageview.RoundedImageView;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoProgressView extends FrameLayout implements IControlComponent, View.OnClickListener
{
    protected ControlWrapper controlWrapper;
    private RoundedImageView coverImage;
    private ImageView playButton;
    private ProgressBar progressBar;
    private PlayClickListener clickListener;
    /**
     * True only while the last play state was PLAYBACK_COMPLETED; the play button uses it to
     * choose replay over start.
     */
    boolean completed;

    public VideoProgressView(Context context) {
        this(context, null);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // While not playing, the play button's visibility is left to onPlayStateChanged. While
        // playing, it follows the controller's visibility and any given animation.
        if (!this.controlWrapper.isPlaying()) {
            return;
        }
        if (isVisible) {
            this.playButton.setVisibility(View.VISIBLE);
        } else {
            this.playButton.setVisibility(View.GONE);
        }
        if (anim != null) {
            this.playButton.startAnimation(anim);
        }
    }

    public VideoProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        // Inflated straight into this view with attachToRoot true.
        LayoutInflater.from(getContext()).inflate(R.layout.product_video_item_progress_view, this, true);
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
    public void onClick(View v) {
        if (v.getId() == R.id.imgProductPlayer) {
            this.controlWrapper.togglePlay();
        }
    }

    @Override
    public void onLockStateChanged(boolean isLocked) {
        // A locked controller is treated as hidden and an unlocked one as shown.
        onVisibilityChanged(!isLocked, null);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        Logger.log("VIDEO_PLAYER", "onPlayStateChanged  =  " + playState);
        this.completed = playState == VideoView.STATE_PLAYBACK_COMPLETED;
        switch (playState) {
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_BUFFERING:
            case VideoView.STATE_BUFFERED:
                this.coverImage.setVisibility(View.GONE);
                break;
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PLAYBACK_COMPLETED:
                this.coverImage.setVisibility(View.VISIBLE);
                // Both bars are zeroed on idle or completion, so the next start begins from an
                // empty bar.
                this.progressBar.setProgress(0);
                this.progressBar.setSecondaryProgress(0);
                break;
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
                this.coverImage.setVisibility(View.VISIBLE);
                break;
            case VideoView.STATE_PLAYING:
                this.coverImage.setVisibility(View.GONE);
                // Progress updates begin only once playing; they arrive through setProgress.
                this.controlWrapper.startProgress();
                break;
        }
        if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PLAYBACK_COMPLETED || playState == VideoView.STATE_PAUSED) {
            this.playButton.setSelected(false);
            this.playButton.setVisibility(View.VISIBLE);
        } else if (playState == VideoView.STATE_PLAYING) {
            this.playButton.setSelected(true);
            this.playButton.setVisibility(View.GONE);
        } else {
            // In any other state the button is hidden, and its selected flag mirrors whether the
            // player is currently playing.
            this.playButton.setVisibility(View.GONE);
            this.playButton.setSelected(this.controlWrapper.isPlaying());
        }
    }

    @Override
    public void onPlayerStateChanged(int playerState) {
    }

    public void setClickBack(PlayClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCover(String url) {
        ImageLoader.getInstance().loadThumbnail(url, this.coverImage);
    }

    /**
     * true rounds only the two top corners by 8dp, and false squares all corners. Nothing happens
     * until setImgCover has supplied the image.
     */
    public void setCoverRadius(boolean setRadius) {
        if (this.coverImage != null) {
            if (setRadius) {
                float radius = DisplayUtil.dp2px(getContext(), 8.0f);
                this.coverImage.setCornerRadius(radius, radius, 0.0f, 0.0f);
                return;
            }
            this.coverImage.setCornerRadius(0.0f);
        }
    }

    public void setImgCover(RoundedImageView roundedImageView) {
        this.coverImage = roundedImageView;
    }

    public void setImgPlay(ImageView imageView) {
        this.playButton = imageView;
        // Each call replaces the previous listener on the view.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                boolean isDone = VideoProgressView.this.completed;
                ControlWrapper controlWrapper = VideoProgressView.this.controlWrapper;
                if (isDone) {
                    controlWrapper.replay(true);
                } else if (controlWrapper.isPlaying()) {
                    VideoProgressView.this.controlWrapper.pause();
                } else {
                    // The listener runs before start, so it sees the player before playback
                    // begins.
                    if (VideoProgressView.this.clickListener != null) {
                        VideoProgressView.this.clickListener.onPlayClicked();
                    }
                    VideoProgressView.this.controlWrapper.start();
                }
            }
        });
    }

    @Override
    public void setProgress(int duration, int position) {
        double newPosition;
        // Example: duration 60000, position 15000 and max 1000 give 0.25 × 1000 = 250. The
        // duration check avoids dividing by zero.
        if (this.progressBar != null && duration > 0) {
            newPosition = (((double) position) * 1.0d) / ((double) duration);
            this.progressBar.setProgress((int) (newPosition * this.progressBar.getMax()));
        }
    }

    /**
     * The bar must not be null, since it is reset to 0 at once.
     */
    public void setmVideoProgress(ProgressBar mVideoProgress) {
        this.progressBar = mVideoProgress;
        this.progressBar.setProgress(0);
    }

    /**
     * Called from the play button just before playback starts, but not on replay or pause.
     */
    public interface PlayClickListener {
        void onPlayClicked();
    }
}
