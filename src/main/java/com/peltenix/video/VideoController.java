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

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        boolean started = playState == VideoView.STATE_PLAYING || playState == VideoView.STATE_PAUSED
                || playState == VideoView.STATE_BUFFERING || playState == VideoView.STATE_BUFFERED;
        coverImageView.setVisibility(started ? GONE : VISIBLE);
    }
}
