/*
 * Activity that plays one video from a URL and shows a cover image. launch packs the play and
 * cover URLs into intent extras under "playUrl" and "imgUrl". onCreate reads the same keys,
 * attaches a VideoController, loads the cover, then sets up and starts the player. onDestroy
 * releases the player.
 */
package com.vallarex.businessbase.views;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.video.EVideoPlayer;
import com.peltenix.video.VideoController;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.R;

public class VideoPlayActivity extends BaseFragmentActivity {
    private ImageView backButton;
    private VideoController videoController;
    private EVideoPlayer videoPlayer;

    /**
     * 视频播放
     */
    public static void launch(Context activity, String playUrl, String imgUrl) {
        Intent intent = new Intent();
        intent.setClass(activity, VideoPlayActivity.class);
        intent.putExtra("playUrl", playUrl);
        intent.putExtra("imgUrl", imgUrl);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_video_play_activity);
        StatusBarUtils.setLightTransparentStatusBar(this);
        StatusBarUtils.setLightStatusBar(this, false, true);
        videoPlayer = findViewById(R.id.videoPlay);
        backButton = findViewById(R.id.imgBack);
        ViewGroup.MarginLayoutParams param = (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
        // Pushes the back button down by the status bar height, so it sits below the status bar
        // that StatusBarUtils made transparent.
        param.topMargin = StatusBarUtils.getStatusBarHeight(this);
        videoController = new VideoController(this);
        // The controller is attached first because the cover image below is reached through it.
        videoPlayer.setController(videoController);
        if (getIntent() != null) {
            String playUrl = getIntent().getStringExtra("playUrl");
            String imgUrl = getIntent().getStringExtra("imgUrl");
            videoController.getCoverImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().loadDefault(imgUrl, videoController.getCoverImageView());
            videoPlayer.setUp(playUrl, null);
            videoPlayer.start();
        }
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing here ties the player's lifetime to the activity's.
        videoPlayer.release();
    }
}
