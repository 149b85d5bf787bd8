/*
 * Plays one video from a URL with a custom controller and lets the user delete it, returning its
 * index string to the caller. start passes the URL, an index, currentPosition and a file name.
 * onCreate builds the VideoView with a VideoControlView that carries cover, completion and
 * full-screen components, wires the back, full-screen and delete clicks, then loads a cover image
 * and starts playback. Full screen follows the requested orientation: the full-screen click asks
 * for landscape, and onConfigurationChanged switches the window flags and controller layout to
 * match. Back in landscape returns to portrait instead of closing. Pausing and destroying the page
 * pause and release the player.
 */
package com.vallarex.service.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.peltenix.imageloader.ImageLoadCallback;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import xyz.doikki.videoplayer.player.VideoView;
import com.vallarex.playercore.factory.PlayerFactory;
import com.vallarex.service.R;
import com.peltenix.util.DisplayUtil;
import com.vallarex.service.view.CoverComponent;
import com.vallarex.service.view.FullScreenComponent;
import com.vallarex.service.view.VideoControlView;
import com.vallarex.videoplayer.controller.component.CompleteView;

import java.util.ArrayList;

/**
 * 视频预览
 *
 */
public class PreviewVideoPlayActivity extends BaseFragmentActivity
{
    /**
     * Player view. It is released both before the URL is set in onCreate and again in onDestroy.
     */
    private VideoView videoView;

    private VideoControlView controlView;

    private CoverComponent coverComponent;

    private FullScreenComponent fullScreenComponent;

    /**
     * The "index" extra. Delete adds it to deletedPhotos.
     */
    private String currentIndex;

    /**
     * Caller value from "currentPosition", returned under "key_position".
     */
    private int currentPosition;

    /**
     * Gets currentIndex when delete is tapped and is returned under "delete_photo".
     */
    private ArrayList<String> deletedPhotos = new ArrayList<>();

    /**
     * 文件名
     */
    private String fileName;

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // In landscape the window goes full screen, the delete control is hidden and the controls
        // switch to landscape layout. Portrait reverses this. Other orientations change nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
            hideControls();
        }
        else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
            showControls();
        }

    }


    /**
     * Switches the controller and full-screen component to landscape and hides delete.
     */
    private void hideControls()
    {
        controlView.setDeleteVisibility(false);
        controlView.enterLandscape();
        controlView.setLandscapeMode(true);
        fullScreenComponent.enterLandscape();
    }


    /**
     * Restores the portrait layout and shows delete again.
     */
    private void showControls()
    {
        controlView.setDeleteVisibility(true);
        controlView.enterPortrait();
        fullScreenComponent.enterPortrait();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_preview_video_play_activity);
        StatusBarUtils.setFullScreenTransparent(this);
        StatusBarUtils.setLightStatusBar(this, false, true);
        videoView = (VideoView) findViewById(R.id.videoView);
        videoView.setPlayerFactory(PlayerFactory.create());
        videoView.setEnableAudioFocus(true);
        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
        controlView = new VideoControlView(this);
        CompleteView completeView = new CompleteView(this);
        coverComponent = new CoverComponent(this);
        // Cover, completion and full-screen components are added to one controller, which the
        // video view uses below.
        controlView.addControlComponent(coverComponent);
        controlView.addControlComponent(completeView);
        fullScreenComponent = new FullScreenComponent(this);
        controlView.addControlComponent(fullScreenComponent);

        controlView.setClickBack(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // In landscape, back only asks for portrait. Otherwise the page closes without
                // setting a result, so the caller sees no deletion.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
                else {
                    finish();
                }
            }
        });

        controlView.setFullClick(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // The full-screen tap acts only while portrait is the requested orientation. The
                // layout change follows in onConfigurationChanged.
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        controlView.setDeleteOnClick(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // Records this video's index and closes at once, so at most one deletion is
                // returned per visit.
                deletedPhotos.add(currentIndex);
                finishWithResult();
            }
        });

        // The controller's own orientation handling is turned off, so this activity's requested
        // orientation alone drives rotation.
        controlView.setEnableOrientation(false);
        videoView.setVideoController(controlView);
        if (null != getIntent()) {
            String playUrl = getIntent().getStringExtra("playUrl");
            currentIndex = getIntent().getStringExtra("index");
            currentPosition = getIntent().getIntExtra("currentPosition", 0);
            fileName = getIntent().getStringExtra("fileName");
            // The video URL also serves as the cover source, both here for the controller's
            // full-screen image and below for the cover component.
            loadCover(playUrl);
            controlView.setTitle(fileName);
            controlView.enterPortrait();
            // Any earlier player state is released before the new URL is set and playback starts.
            videoView.release();
            videoView.setUrl(playUrl);
            coverComponent.setCover(playUrl);
            videoView.start();
        }
    }


    /**
     * Returns RESULT_OK with the deleted index list and currentPosition. Only the delete click
     * calls this.
     */
    private void finishWithResult()
    {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("delete_photo", deletedPhotos);
        intent.putExtra("key_position", currentPosition);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        videoView.release();
    }


    @Override
    protected void onPause()
    {
        super.onPause();
        // Playback pauses whenever the page leaves the foreground.
        videoView.pause();
    }

    /**
     * 启动预览视频页面
     */
    public static void start(Context context, String playUrl, String index, int currentPosition, String fileName)
    {
        // Uses fixed request code 5. The context is cast to Activity to start the page for a
        // result.
        Intent intent = new Intent();
        intent.setClass(context, PreviewVideoPlayActivity.class);
        intent.putExtra("playUrl", playUrl);
        intent.putExtra("index", index);
        intent.putExtra("currentPosition", currentPosition);
        intent.putExtra("fileName", fileName);
        ((Activity) context).startActivityForResult(intent, 5);
    }


    /**
     * Loads the image into the controller's full-screen view. For a frame wider than it is tall,
     * the cover is sized to the screen height by the width-scaled height. Example: a screen width
     * of 1080 and a 1920x1080 bitmap give sh = 1080*1080/1920 = 607. Frames taller than wide, or
     * square, leave the cover size unchanged.
     */
    public void loadCover(String coverUrl)
    {
        ImageLoader.getInstance().loadWithCallback(coverUrl, controlView.getImgFullScreen(), new ImageLoadCallback() {

            @Override
            public void onDrawableReady(Drawable loadedDrawable)
            {
                if (null != loadedDrawable) {
                    Bitmap bitmap = ((BitmapDrawable) loadedDrawable).getBitmap();
                    if (bitmap.getHeight() < bitmap.getWidth()) {
                        int sh = DisplayUtil.getScreenWidth(PreviewVideoPlayActivity.this) * bitmap.getHeight() / bitmap.getWidth();
                        controlView.setCoverSize(DisplayUtil.getScreenHeight(PreviewVideoPlayActivity.this), sh);
                        fullScreenComponent.setUpdateFullIconPosition(true);
                    }
                }
            }
        });
    }

    /**
     * 是否全屏
     */
    private void setFullScreen(boolean fullScreen)
    {
        // Full screen sets FLAG_FULLSCREEN, lets content use short-edge cutouts on Android P and
        // later, and adds FLAG_LAYOUT_NO_LIMITS. Leaving full screen clears both flags.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        if (fullScreen) {
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
        else {
            lp.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }
}
