package com.vallarex.order.subscribe.video;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallarex.order.R;

import xyz.doikki.videoplayer.controller.BaseVideoController;
import xyz.doikki.videoplayer.player.VideoView;

/**
 * Controller of the order video players: the screen's own cover and play button, shown until the
 * video plays; a tap on the play button or the video toggles playing. The title shows in full
 * screen.
 */
public class PlayerVideoController extends BaseVideoController {
    private ImageView coverImage;
    private ImageView playImage;
    private TextView titleText;

    public PlayerVideoController(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.order_player_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        titleText = findViewById(R.id.tvTitle);
        setOnClickListener(v -> togglePlay());
    }

    public void setImgCover(ImageView coverImage) {
        this.coverImage = coverImage;
    }

    public void setImgPlay(ImageView playImage) {
        this.playImage = playImage;
        playImage.setOnClickListener(v -> togglePlay());
    }

    /** The container is the player's frame; the play button sits over it. */
    public void setPlayerViews(View container, ImageView playImage) {
        setImgPlay(playImage);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        boolean started = playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_BUFFERING
                || playState == VideoView.STATE_BUFFERED;
        if (coverImage != null) {
            coverImage.setVisibility(started || playState == VideoView.STATE_PAUSED ? GONE : VISIBLE);
        }
        if (playImage != null) {
            playImage.setVisibility(started ? GONE : VISIBLE);
        }
    }

    @Override
    protected void onPlayerStateChanged(int playerState) {
        super.onPlayerStateChanged(playerState);
        titleText.setVisibility(playerState == VideoView.PLAYER_FULL_SCREEN ? VISIBLE : GONE);
    }
}
