/*
 * Draws the loading bar, central play button, title bar and full-screen icon over the video
 * player, changing them by play state, screen orientation and whether the controls are visible.
 * onPlayStateChanged records the state in playState and completed, and onVisibilityChanged and
 * updateControls read them later to decide what to show. The full-screen icon appears only after
 * adjustFullScreenMargin or setUpdateFullIconPosition(true) has set updateFullIcon, and then only
 * in portrait. Several methods cast the context to Activity without a check, so the controller
 * expects to run inside an Activity.
 */
package com.vallarex.product.view;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import xyz.doikki.videoplayer.controller.GestureVideoController;
import com.vallarex.product.R;
import xyz.doikki.videoplayer.player.VideoView;

public class ProductVideoController extends GestureVideoController {

    protected ProgressBar loadingBar;

    private ImageView productPlayButton;
    private LinearLayout titleBar;
    private ImageView backImage;
    private TextView titleText;
    private ImageView fullScreenImage;
    private int playState;
    /**
     * True only while the last play state was playback completed; it keeps control visibility
     * changes from toggling the play button after the video ends.
     */
    boolean completed = false;

    /**
     * Checked by every path that shows the full-screen icon on its own.
     */
    private boolean updateFullIcon;

    public ProductVideoController(@NonNull Context context) {
        super(context);
    }

    private void updateFullScreenIcon() {
        if (!updateFullIcon) {
            return;
        }
        Activity activity = (Activity) getContext();
        if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            fullScreenImage.setVisibility(VISIBLE);
        }
    }

    public void hidePlayButton() {
        if (productPlayButton != null) {
            productPlayButton.setVisibility(GONE);
        }
    }

    public void adjustFullScreenMargin(int bottomHeight) {
        FrameLayout.LayoutParams lp =
                (FrameLayout.LayoutParams) fullScreenImage.getLayoutParams();
        // Half the screen height minus half of bottomHeight, plus 40dp. Example: a 2000px screen,
        // bottomHeight 600px and 40dp equal to 120px give 1000 - 300 + 120 = 820px.
        lp.topMargin =
                (DisplayUtil.getScreenHeight(getContext()) >> 1) - (bottomHeight >> 1) + DisplayUtil
                        .dp2px(getContext(), 40);
        fullScreenImage.requestLayout();
        // fullScreenImage is used here without a null check, so this must run after initView.
        updateFullIcon = true;
    }

    public void updateFullScreenVisibility(boolean shouldHide) {
        if (fullScreenImage == null) {
            return;
        }
        // The icon is brought back only while the play button is visible, which is the paused
        // case.
        if (!shouldHide) {
            if (productPlayButton.getVisibility() == VISIBLE) {
                fullScreenImage.setVisibility(VISIBLE);
            }
        } else {
            fullScreenImage.setVisibility(GONE);
        }
    }

    public void hideTitleBar() {
        titleBar.setVisibility(GONE);
    }

    public void showTitleBar() {
        if (titleBar != null) {
            titleBar.setVisibility(VISIBLE);
        }
    }

    public void updateControls() {
        // The icon is hidden first in every case; only the play button and the title bar depend on
        // playState.
        updateFullScreenVisibility(true);
        if (playState == VideoView.STATE_PAUSED) {
            if (productPlayButton != null) {
                productPlayButton.setVisibility(VISIBLE);
            }
            showTitleBar();
        } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            showTitleBar();
            hidePlayButton();
        } else {
            hidePlayButton();
            hideTitleBar();
        }
    }

    public ImageView getImgFullScreen() {
        return fullScreenImage;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.gfplayer_layout_loading_controller;
    }

    @Override
    protected void initView() {
        super.initView();
        loadingBar = findViewById(R.id.loading);
        productPlayButton = findViewById(R.id.imgProductPlayer);
        titleBar = findViewById(R.id.lineTitle);
        backImage = findViewById(R.id.imgBack);
        titleText = findViewById(R.id.tvTopTitle);
        fullScreenImage = findViewById(R.id.imgFullScreen);
        // Stays hidden until a state or visibility change shows it under the updateFullIcon rule.
        fullScreenImage.setVisibility(GONE);

        productPlayButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that ClickUtils.isFastClick reports are ignored.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                mControlWrapper.togglePlay();
            }
        });
    }

    @Override
    protected void onPlayStateChanged(int playState) {
        super.onPlayStateChanged(playState);
        completed = playState == VideoView.STATE_PLAYBACK_COMPLETED;
        // Waiting states show the loading bar and every other listed state hides it; a state not
        // listed leaves the bar as it was.
        switch (playState) {
            case VideoView.STATE_IDLE:
            case VideoView.STATE_PREPARING:
            case VideoView.STATE_PREPARED:
            case VideoView.STATE_BUFFERING:
                loadingBar.setVisibility(VISIBLE);
                break;
            case VideoView.STATE_ERROR:
            case VideoView.STATE_PLAYING:
            case VideoView.STATE_PAUSED:
            case VideoView.STATE_PLAYBACK_COMPLETED:
            case VideoView.STATE_BUFFERED:
                loadingBar.setVisibility(GONE);
                break;
        }
        this.playState = playState;
        if (playState == VideoView.STATE_PAUSED) {
            updateFullScreenIcon();
            productPlayButton.setVisibility(VISIBLE);
        } else if (playState == VideoView.STATE_PLAYBACK_COMPLETED) {
            productPlayButton.setVisibility(GONE);
            updateFullScreenIcon();
            Activity activity = (Activity) getContext();
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                titleBar.setVisibility(VISIBLE);
            }
        } else if (playState == VideoView.STATE_PLAYING) {
            productPlayButton.setVisibility(GONE);
            updateFullScreenVisibility(true);
            hideTitleBar();
        }
        // The selected state follows whether the player reports playing, whichever branch ran
        // above.
        productPlayButton.setSelected(mControlWrapper.isPlaying());//修改播放状态
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return super.onSingleTapConfirmed(e);
    }

    /**
     * call when control view's visibility changed
     */
    @Override
    public void onVisibilityChanged(boolean isVisible, Animation anim) {
        // While the player is not playing, the controls stay as onPlayStateChanged left them.
        if (!mControlWrapper.isPlaying()) {
            return;
        }
        if (isVisible) {
            // After completion, the play button is left as it is.
            if (!completed) {
                productPlayButton.setVisibility(VISIBLE);
            }
            // A non-Activity context stops here, after the play button has been updated.
            if (!(getContext() instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) getContext();
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                titleBar.setVisibility(VISIBLE);
            }
            if (updateFullIcon && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                fullScreenImage.setVisibility(VISIBLE);
            }
        } else {
            if (!completed) {
                productPlayButton.setVisibility(GONE);
            }
            if (!(getContext() instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) getContext();
            if (activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                titleBar.setVisibility(GONE);
            }
            if (updateFullIcon && activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                fullScreenImage.setVisibility(GONE);
            }
        }
    }

    public void setClickBack(OnClickListener clickBack) {
        backImage.setOnClickListener(clickBack);
    }

    public void setFullClick(OnClickListener onClickListener) {
        if (fullScreenImage != null) {
            fullScreenImage.setOnClickListener(onClickListener);
        }
    }

    public void setTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setUpdateFullIconPosition(boolean updateFullIcon) {
        this.updateFullIcon = updateFullIcon;
    }
}
