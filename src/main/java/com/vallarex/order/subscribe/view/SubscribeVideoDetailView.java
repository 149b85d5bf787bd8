/*
 * Plays the finished video of a subscription order and shows its product details and download
 * state. The constructors look up every view and then build the player chain: player factory,
 * audio focus, a PlayerVideoController that holds the cover, container and play button, and a
 * PlayerControlComponent. setData first checks the order permission. If the user cannot finish the
 * order, it shows only the receiver-power panel. Otherwise it loads the video and cover, and lays
 * out the section for status 7 and 8 or for status 9. The copy button puts the shown download link
 * on the clipboard. The host forwards pause and resume. release drops the player for good, while
 * detaching only stops playback.
 */
package com.vallarex.order.subscribe.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.ToastUtils;
import com.vallarex.order.R;
import com.vallarex.order.subscribe.video.PlayerControlComponent;
import com.vallarex.order.subscribe.video.PlayerVideoController;
import com.vallarex.order.net.data.order.OrderPermissionData;
import com.vallarex.order.subscribe.net.data.OrderSubscribeListData;
import com.vallarex.order.subscribe.net.data.OrderVideoPieceData;
import com.vallarex.order.subscribe.net.data.UserInfoData;
import xyz.doikki.videoplayer.player.VideoView;
import com.vallarex.playercore.factory.PlayerFactory;
import com.makeramen.roundedimageview.RoundedImageView;

public class SubscribeVideoDetailView extends LinearLayout {
    private VideoView videoView;
    private RoundedImageView coverImage;
    private RelativeLayout videoContainer;
    private ImageView playerImage;
    private PlayerVideoController videoController;
    private PlayerControlComponent controlComponent;
    private LinearLayout noSureLayout;
    private TextView productNameText;
    private TextView produceDetailText;
    private LinearLayout downMessageLayout;
    private LinearLayout downLayout;
    private LinearLayout changeLayout;
    private LinearLayout changeDetailLayout;
    private TextView downUrlText;
    private TextView copyText;
    private View splitBottomView;
    private ImageView changeStatusImage;
    private LinearLayout videoDesLayout;
    private LinearLayout receiverPowerLayout;

    /**
     * Set by setData whenever a video piece is present; 1 picks the tall layout, and
     * resetFullScreen restores center crop only for 0.
     */
    private int videoType;

    public SubscribeVideoDetailView(Context context) {
        this(context, null);
    }

    private void initPlayer(Context context) {
        // The factory and audio focus are set before the controller is attached, and the
        // controller receives the cover, container and play-button views it works with.
        videoView.setPlayerFactory(PlayerFactory.create());
        videoView.setEnableAudioFocus(true);
        videoController = new PlayerVideoController(context);
        controlComponent = new PlayerControlComponent(context);

        videoController.setImgCover(coverImage);
        videoController.setPlayerViews(videoContainer, playerImage);
        videoController.addControlComponent(controlComponent);
        videoController.setEnableOrientation(false);
        videoView.setVideoController(videoController);
    }

    private void adjustVideoHeight() {
        videoContainer.setBackgroundColor(Color.BLACK);
        // The container's params are cast to FrameLayout.LayoutParams, so the layout must nest
        // reVideo in a FrameLayout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) videoContainer.getLayoutParams();
        params.height = DisplayUtil.dp2px(videoContainer.getContext(), 370f);
    }

    public void resume() {
        // Playback restarts only from play state 4; any other state, including a player that never
        // started, is left alone.
        if (videoView != null && videoView.getCurrentPlayState() == 4) {
            videoView.start();
        }
    }

    public void resetFullScreen() {
        videoView.stopFullScreen();
        // Any type other than 0 keeps the scale type setData gave it.
        if (videoType == 0) {
            videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
        }
    }

    public boolean getVideoFull() {
        return videoView != null && videoView.isFullScreen();
    }

    /**
     * Releasing here keeps videoView, so this instance can be bound and played again afterwards.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (videoView != null) {
            videoView.release();
        }
    }

    public void setData(OrderSubscribeListData data) {
        if (data == null) {
            return;
        }
        UserInfoData userInfoData = data.getUserInfo();
        // When the permission says the order cannot be finished, only the receiver-power panel
        // shows. The method then returns before touching the player, so videoType and any earlier
        // video stay as they were.
        if (userInfoData != null &&
                userInfoData.getOrderPermission() != null) {
            OrderPermissionData permission = userInfoData.getOrderPermission();
            if (permission != null && !permission.isCanFinish()) {
                videoDesLayout.setVisibility(GONE);
                receiverPowerLayout.setVisibility(VISIBLE);
                return;
            }
        }

        // Both panels are reset on each call, so a view reused after a no-permission call shows
        // the video part again.
        videoDesLayout.setVisibility(VISIBLE);
        receiverPowerLayout.setVisibility(GONE);

        OrderVideoPieceData videoPieceData = data.getOrderVideoPiece();
        // Stays empty when there is no video piece, so status 9 then shows a blank link and the
        // copy button copies an empty string.
        String downUrl = "";
        if (videoPieceData != null) {
            videoType = videoPieceData.getVideoType();
            if (videoType == 1) {
                adjustVideoHeight();
                videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);
                // Tells the player the video is 65dp wide and 370dp tall, so the default scale
                // type sizes it by that tall aspect ratio inside the 370dp container.
                videoView.onVideoSizeChanged(DisplayUtil.dp2px(videoContainer.getContext(), 65f),
                        DisplayUtil.dp2px(videoContainer.getContext(), 370f));

            } else {
                coverImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
            }
            downUrl = videoPieceData.getVideoUrl();
            controlComponent.setVideoType(videoType);
            videoController.setTitle(data.getProductName());
            // Releasing before setUrl stops any earlier video, so the new URL plays from a fresh
            // start.
            videoView.release();

            videoView.setUrl(videoPieceData.getVideoUrl());
            // Cover image taken from the OSS video snapshot at 1 second
            String snapPath = videoPieceData.getVideoUrl() +
                    "?x-oss-process=video/snapshot,t_1000,f_jpg,m_fast";
            ImageLoader.getInstance().loadDefault(snapPath, coverImage);
        }

        productNameText.setText(data.getProductName());
        if (StringUtils.isNotBlank(data.getProductPreTitle())) {
            produceDetailText.setText(data.getProductPreTitle());
            produceDetailText.setVisibility(VISIBLE);
        } else {
            produceDetailText.setVisibility(GONE);
        }
        int status = data.getStatus();
        // Statuses 7 and 8 show the not-sure section and hide download. Status 9 hides the
        // not-sure and change sections and shows the link. Any other status changes none of these,
        // keeping the layout's defaults or an earlier call's choices.
        switch (status) {
            case 7:
            case 8:
                noSureLayout.setVisibility(VISIBLE);
                downMessageLayout.setVisibility(GONE);
                downLayout.setVisibility(GONE);
                break;
            case 9:
                noSureLayout.setVisibility(GONE);
                changeLayout.setVisibility(GONE);
                changeDetailLayout.setVisibility(GONE);
                splitBottomView.setVisibility(VISIBLE);
                downMessageLayout.setVisibility(VISIBLE);
                downLayout.setVisibility(VISIBLE);
                downUrlText.setText(downUrl);
                break;
            default:
                break;
        }
    }

    public SubscribeVideoDetailView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        View rootView = LayoutInflater.from(context).inflate(R.layout.order_subscribe_video_view, this);
        noSureLayout = rootView.findViewById(R.id.lineNoSure);
        productNameText = rootView.findViewById(R.id.tvProductName);
        produceDetailText = rootView.findViewById(R.id.tvProduceDetail);
        downMessageLayout = rootView.findViewById(R.id.lineDownMessage);
        downLayout = rootView.findViewById(R.id.lineDown);
        changeLayout = rootView.findViewById(R.id.lineChange);
        changeDetailLayout = rootView.findViewById(R.id.lineChangeDetail);
        downUrlText = rootView.findViewById(R.id.tvDownUrl);
        copyText = rootView.findViewById(R.id.tvCopy);
        videoView = rootView.findViewById(R.id.videoPlay);
        coverImage = rootView.findViewById(R.id.imgCover);
        videoContainer = rootView.findViewById(R.id.reVideo);
        playerImage = rootView.findViewById(R.id.imgPlayer);
        splitBottomView = rootView.findViewById(R.id.viewSplitBottom);
        changeStatusImage = rootView.findViewById(R.id.imgChangeStatus);

        videoDesLayout = rootView.findViewById(R.id.lineVideoDes);
        receiverPowerLayout = rootView.findViewById(R.id.lineReceiverPower);

        copyText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever downUrlText shows, which setData sets only for status 9. Any
                // exception, such as a missing clipboard service, is printed and no toast appears.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                try {
                    ClipboardManager cm = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // 将文本内容放到系统剪贴板里。
                    ClipData mClipData = ClipData.newPlainText("downUrl", downUrlText.getText().toString());
                    cm.setPrimaryClip(mClipData);
                    ToastUtils.showToast(getContext(), "视频下载链接复制成功");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Runs after every lookup because initPlayer uses videoView, coverImage, videoContainer
        // and playerImage.
        initPlayer(context);
    }

    public SubscribeVideoDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Unlike onDetachedFromWindow, this sets videoView to null, so afterwards resume and pause do
     * nothing and getVideoFull returns false.
     */
    public void release() {
        if (videoView != null) {
            videoView.release();
            videoView = null;
        }
    }

    public void pause() {
        if (videoView != null) {
            videoView.pause();
        }
    }
}
