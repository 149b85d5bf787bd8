/*
 * Plays one sub-order's finished video and shows one of two bottom areas based on the order status
 * the server returns: a revision area (suggestion rows, "提出修改意见" and "确认完成") or a download area
 * (download link, copy and "下载成片"). onCreate binds the views, reads orderId and suborderId from
 * the intent and calls loadVideoUrl. Its result goes to showVideo, which sets up the player and
 * picks the area through setChangeMode. For statuses 7 and 8 it then chains loadRemakeInfo and
 * loadSuggestList, whose two results are combined in renderSuggestions. Confirming completion, or
 * returning from SuggestActivity with RESULT_OK, reloads the page and sets hasUpdated, so going
 * back then reports RESULT_OK to the caller.
 */
package com.vallarex.order.other.sure;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltenix.permission.PermissionCallback;
import com.peltenix.permission.PermissionManager;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.peltenix.video.EVideoPlayer;
import com.peltenix.video.VideoController;
import com.peltenix.video.VideoPlayerManager;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.dialog.ConfirmDialog;
import com.vallarex.businessbase.views.CommonLoading;
import com.vallarex.order.R;
import com.vallarex.order.service.CompleteVideoRequest;
import com.vallarex.order.other.feedback.SubOrderVideoLoader;
import com.vallarex.order.other.feedback.SuggestListLoader;
import com.vallarex.order.other.feedback.SuggestSearcher;
import com.vallarex.order.other.net.data.SuggestListData;
import com.vallarex.order.other.net.data.SuggestSearchData;
import com.vallarex.order.other.net.data.VideoUrlData;
import com.vallarex.order.other.sure.util.VideoPathUtil;
import com.vallarex.order.other.sure.widget.VideoDownloadDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 查看或确定完成页
 */
public class LookVideoActivity extends BaseFragmentActivity {
    private ImageView backButton;
    private EVideoPlayer videoPlayer;
    private VideoController videoController;

    private LinearLayout noSureLayout;
    private TextView productNameText;
    private TextView produceDetailText;

    private View splitView;
    private LinearLayout changeLayout;
    private LinearLayout downMessageLayout;
    private LinearLayout changeDetailLayout;
    private TextView changeStatusText;
    private TextView leftText;
    private TextView rightText;
    private LinearLayout tipLayout;
    private TextView downUrlText;
    private TextView copyText;

    private CommonLoading loadingView;

    private int orderStatus;
    private long orderId;
    private long suborderId;
    private String videoId;

    /**
     * Written only by setChangeMode; onClick reads it to send the right button either to the
     * confirm dialog or to the storage permission request.
     */
    private boolean changeMode;//true 显示修改意见  false 显示下载链接
    /**
     * Becomes true after a successful completion or suggestion submit and is never reset;
     * onBackPressed then finishes with RESULT_OK, so MakeProgressDetailActivity reloads its list.
     */
    private boolean hasUpdated;//刷新列表
    /**
     * JSON object mapping suggestion keys to the text the user entered, parsed in
     * renderSuggestions; when it is blank under status 7 or 8 the change views are hidden.
     */
    private String opinionText;//修改建议 json

    /**
     * Field catalogue from SuggestListLoader. It is empty until loaded and then replaced as a
     * whole, and it is passed to SuggestActivity to build that screen's input rows.
     */
    private List<SuggestListData> suggestList = new ArrayList<>();
    private int videoType;//0横屏 1竖屏，竖屏时播放器宽为屏幕宽度，高为宽*13/9

    /**
     * 以 requestCode 111 启动观看页
     */
    public static void launchForResult(Activity activity, long orderId, long suborderId) {
        Intent intent = new Intent(activity, LookVideoActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("suborderId", suborderId);
        // MakeProgressDetailActivity.onActivityResult checks for code 111 to decide whether to
        // reload its list.
        activity.startActivityForResult(intent, 111);
    }

    /**
     * 启动观看页
     */
    public static void launch(Context activity, long orderId, long suborderId) {
        Intent intent = new Intent(activity, LookVideoActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("suborderId", suborderId);
        // Started without a request code, so no result reaches the caller.
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The status bar is made transparent so the layout draws beneath it; initViews then moves
        // the back button down by the status bar height.
        StatusBarUtils.setLightTransparentStatusBar(this);
        StatusBarUtils.setLightStatusBar(this, false, true);
        setContentView(R.layout.order_look_down_video_activity);
        // initViews must run first because initData attaches click listeners to the views it looks
        // up.
        initViews();
        initData();
    }

    private void initData() {
        if (null != getIntent()) {
            // A missing extra falls back to 0, and loadVideoUrl then requests sub-order 0.
            orderId = getIntent().getLongExtra("orderId", 0L);
            suborderId = getIntent().getLongExtra("suborderId", 0L);
        }
        // Each of these four views routes to this activity's onClick.
        backButton.setOnClickListener(this);
        leftText.setOnClickListener(this);
        rightText.setOnClickListener(this);
        copyText.setOnClickListener(this);

        // The full-page loading view stays visible until one of the load callbacks hides it; the
        // first load passes false so no dialog is stacked on top of it.
        loadingView.setVisibility(View.VISIBLE);
        loadVideoUrl(false);
    }

    private void initViews() {
        backButton = (ImageView) findViewById(R.id.imgBack);
        videoPlayer = findViewById(R.id.videoPlay);

        noSureLayout = findViewById(R.id.lineNoSure);
        productNameText = findViewById(R.id.tvProductName);
        produceDetailText = findViewById(R.id.tvProduceDetail);

        splitView = findViewById(R.id.viewSplit);
        changeLayout = findViewById(R.id.lineChange);
        downMessageLayout = findViewById(R.id.lineDownMessage);
        // downLayout is declared further down the class but is looked up here with the other
        // views.
        downLayout = findViewById(R.id.lineDown);
        changeDetailLayout = findViewById(R.id.lineChangeDetail);
        changeStatusText = findViewById(R.id.tvChangeStatus);
        leftText = findViewById(R.id.tvLeft);
        rightText = findViewById(R.id.tvRight);
        loadingView = findViewById(R.id.commentLoading);

        downUrlText = findViewById(R.id.tvDownUrl);
        copyText = findViewById(R.id.tvCopy);
        tipLayout = findViewById(R.id.lineTip);

        videoController = new VideoController(this);
        videoPlayer.setController(videoController);
        // Replay hides the end screen before restarting so the normal controls show again; the
        // back callback does nothing.
        videoController.setControllerCallback(new VideoController.ControllerCallback() {
            @Override
            public void onReplayClick() {
                videoController.hideCompleteView();
                videoController.replay();
            }

            @Override
            public void onBackClick() {

            }
        });

        // One button toggles full screen both ways. On entry, videoType 0 goes landscape and any
        // other value goes portrait. The player mode is set to 11 on entry and 10 on exit, and the
        // icon is swapped so the next tap does the reverse.
        videoController.getBottomBar().getIvFullScreen().setOnClickListener(v -> {
            if (videoPlayer.isFullScreen()) {
                videoPlayer.exitFullScreen();
                StatusBarUtils.setTranslucentStatusBar(this, true);
                videoPlayer.setCurrentMode(10);
                videoController.getBottomBar().getIvFullScreen().setImageResource(
                        R.drawable.efilm_edit_play_full_screen);
            } else {
                if (videoType == 0) {
                    videoPlayer.enterLandscapeFullScreen();
                } else {
                    videoPlayer.enterPortraitFullScreen(false);
                }

                StatusBarUtils.setTranslucentStatusBar(this, true);
                videoPlayer.setCurrentMode(11);
                // Only the entry branch tells the controller about the mode change.
                videoController.onPlayModeChanged(11);
                videoController
                        .getBottomBar()
                        .getIvFullScreen()
                        .setImageResource(R.drawable.exit_full_screen);
            }
        });

        // The parameters are changed in place during onCreate, before the first layout reads them.
        // For example, a 72 px status bar plus 6 dp at density 3 (18 px) gives a 90 px top margin.
        ViewGroup.MarginLayoutParams params =
                (ViewGroup.MarginLayoutParams) backButton.getLayoutParams();
        params.topMargin = StatusBarUtils.getStatusBarHeight(this) + DisplayUtil.dp2px(this, 6.0F);
    }

    /**
     * 提交完成
     */
    private void showConfirmDialog() {
        // Confirming dismisses the dialog and then submits; how cancel behaves is left to
        // ConfirmDialog.
        final ConfirmDialog dialog = new ConfirmDialog(this);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                submitComplete();
            }
        });
        if (!dialog.isShowing()) {
            dialog.showDialog("确认成片",
                    "确认视频无误，点击确认完成，即可提取成片",
                    "确定",
                    "取消");
        }
    }

    /**
     * 提交确定完成
     */
    private void submitComplete() {
        // On success the dialog stays up through the reload chain; on failure it is hidden here
        // with the server message.
        showLoadingDialog();
        CompleteVideoRequest request = new CompleteVideoRequest();
        request.setCallback(new CompleteVideoRequest.CompleteCallback() {
            @Override
            public void onSuccess() {
                // Reloading afterwards lets the page switch to whatever state the server now
                // reports for the sub-order.
                hasUpdated = true;
                loadVideoUrl(true);
            }

            @Override
            public void onFail(String message) {
                hideLoadingDialog();
                ToastUtils.showToast(LookVideoActivity.this, message);
            }
        });
        request.confirmComplete(suborderId);
    }

    /**
     * 提交建议结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 110 is the request code SuggestActivity.launchForResult uses; a cancelled return leaves
        // the page as it was.
        if (requestCode == 110 && resultCode == Activity.RESULT_OK) {
            hasUpdated = true;
            loadVideoUrl(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            // Release pairs with the pause in onPause and the start in onResume.
            videoPlayer.release();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoPlayer.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs on first launch, before showVideo has called setUp; showVideo calls start
        // itself once the URL is set.
        videoPlayer.start();
    }

    /**
     * Passing true shows the blocking dialog for reloads, while the first load relies on
     * loadingView alone. Failure hides both indicators; success passes the data to showVideo,
     * whose branch decides when they are hidden.
     */
    private void loadVideoUrl(boolean showLoading) {
        if (showLoading) {
            showLoadingDialog();
        }
        SubOrderVideoLoader loader = new SubOrderVideoLoader();
        loader.setListener(new SubOrderVideoLoader.Callback() {
            @Override
            public void onSuccess(VideoUrlData data) {
                showVideo(data);
            }

            @Override
            public void onFail(String errorMessage) {
                hideLoadingDialog();
                loadingView.setVisibility(View.GONE);
            }
        });
        loader.loadSubOrderVideo(suborderId);
    }

    /**
     * The ratio is applied before setUp, and rightText is made visible here while setChangeMode
     * sets its label. Status 9 selects download mode and puts the URL into downUrlText. Statuses 7
     * and 8 select change mode and leave the loading indicators to loadRemakeInfo.
     */
    private void showVideo(VideoUrlData data) {
        if (data != null) {
            rightText.setVisibility(View.VISIBLE);
            videoType = data.getVideoType();
            applyVideoRatio(videoType);
            videoPlayer.setUp(data.getVideoUrl(), null);
            videoPlayer.start();

            productNameText.setText(data.getTitle());
            if (StringUtils.isBlank(data.getPreTitle())) {
                produceDetailText.setVisibility(View.GONE);
            } else {
                produceDetailText.setVisibility(View.VISIBLE);
                produceDetailText.setText(data.getPreTitle());
            }
            videoId = data.getVideoId();
            orderStatus = data.getOrderStatus();
            //非修改状态
            if (data.getOrderStatus() == 9) {
                loadingView.setVisibility(View.GONE);
                hideLoadingDialog();
                setChangeMode(false);
                // downUrlText is the only place the copy and download actions read the URL from.
                downUrlText.setText(data.getVideoUrl());

            } else if (data.getOrderStatus() == 8 || data.getOrderStatus() == 7) {//修改状态
                setChangeMode(true);
                // A remake count of 0 hides "提出修改意见"; a count of 2, for example, shows it.
                if (data.getRemakeCount() == 0) {
                    leftText.setVisibility(View.GONE);
                } else {
                    leftText.setVisibility(View.VISIBLE);
                }

                loadRemakeInfo(data.getRemakeCount());
            }
        }
    }

    /**
     * The two areas exclude each other. Change mode shows the no-sure, split, change, detail and
     * tip views; download mode shows only the download message and download layout. leftText is
     * hidden in download mode, but its visibility in change mode is left to the callers.
     */
    private void setChangeMode(boolean changeMode) {
        this.changeMode = changeMode;
        if (changeMode) {
            noSureLayout.setVisibility(View.VISIBLE);
            splitView.setVisibility(View.VISIBLE);
            changeLayout.setVisibility(View.VISIBLE);
            changeDetailLayout.setVisibility(View.VISIBLE);
            downMessageLayout.setVisibility(View.GONE);
            downLayout.setVisibility(View.GONE);

            tipLayout.setVisibility(View.VISIBLE);

            leftText.setText("提出修改意见");
            rightText.setText("确认完成");
        } else {
            noSureLayout.setVisibility(View.GONE);
            splitView.setVisibility(View.GONE);
            changeLayout.setVisibility(View.GONE);
            changeDetailLayout.setVisibility(View.GONE);
            downMessageLayout.setVisibility(View.VISIBLE);
            downLayout.setVisibility(View.VISIBLE);

            tipLayout.setVisibility(View.GONE);

            leftText.setVisibility(View.GONE);
            rightText.setText("下载成片");
        }
    }

    /**
     * 更新修改与建议
     */
    private void loadRemakeInfo(final int remakeCount) {
        // On success this stores opinionText, then renders the rows if the catalogue is already
        // loaded, otherwise fetches it. After that, status 7 shows "已完成" with the confirm button
        // and tip, and shows the left button only when remakeCount > 0. Status 8 shows "修改中" and
        // hides all three actions. A blank opinion hides the change views instead.
        final SuggestSearcher searcher = new SuggestSearcher();
        searcher.setListener(new SuggestSearcher.Callback() {
            @Override
            public void onSuccess(SuggestSearchData data) {
                hideLoadingDialog();
                opinionText = data.getOpinionDesc();
                // loadSuggestList renders on its own success, so whichever of the two results
                // arrives second renders with both of them present.
                if (StringUtils.isNotEmpty(suggestList)) {
                    renderSuggestions();
                    loadingView.setVisibility(View.GONE);
                } else {
                    loadSuggestList();
                }

                if (orderStatus == 7 || orderStatus == 8) {
                    if (StringUtils.isBlank(opinionText)) {
                        hideChangeViews();
                    } else {
                        if (orderStatus == 7) {
                            //已完成
                            changeStatusText.setText("已完成");
                            rightText.setVisibility(View.VISIBLE);
                            if (remakeCount > 0) {
                                leftText.setVisibility(View.VISIBLE);
                            }
                            tipLayout.setVisibility(View.VISIBLE);
                        } else {
                            //修改中
                            changeStatusText.setText("修改中");
                            rightText.setVisibility(View.GONE);
                            tipLayout.setVisibility(View.GONE);
                            leftText.setVisibility(View.GONE);
                        }
                    }
                } else {
                    if (!StringUtils.isNotEmpty(suggestList)) {
                        loadSuggestList();
                    }

                    hideChangeViews();
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(String errorMessage) {
                // Even on failure the catalogue is still fetched, so SuggestActivity has fields to
                // offer.
                hideChangeViews();
                if (!StringUtils.isNotEmpty(suggestList)) {
                    loadSuggestList();
                }
                hideLoadingDialog();
                loadingView.setVisibility(View.GONE);
            }
        });
        // The id is sent as a string built by concatenation.
        searcher.searchSuggest("" + suborderId);
    }

    /**
     * 加载建议字段
     */
    private void loadSuggestList() {
        SuggestListLoader loader = new SuggestListLoader();
        loader.setListener(new SuggestListLoader.Callback() {
            @Override
            public void onSuccess(List<SuggestListData> dataList) {
                loadingView.setVisibility(View.GONE);
                // The list is replaced before rendering; renderSuggestions returns early if
                // opinionText has not arrived yet.
                suggestList = dataList;
                renderSuggestions();
            }

            @Override
            public void onFail(String errorMessage) {
                loadingView.setVisibility(View.GONE);
            }
        });
        loader.loadSuggestList();
    }

    /**
     * noSureLayout and tipLayout are left untouched here.
     */
    private void hideChangeViews() {
        splitView.setVisibility(View.GONE);
        changeLayout.setVisibility(View.GONE);
        changeDetailLayout.setVisibility(View.GONE);
        downMessageLayout.setVisibility(View.GONE);
        downLayout.setVisibility(View.GONE);
    }

    private LinearLayout downLayout;

    /**
     * The URL comes from downUrlText, which is filled only on the status 9 path of showVideo.
     */
    private void downloadVideo() {
        // The file path is keyed by suborderId. If a file already exists at that path, the download
        // is skipped.
        String path = VideoPathUtil.getVideoPath("" + suborderId);
        File file = new File(path);
        if (file.exists()) {
            ToastUtils.showToast(BaseApplication.getApplicationInstance(),
                    "该视频已保存，无需重复下载");
        } else {
            VideoDownloadDialog dialog = new VideoDownloadDialog(this);
            dialog.setParams(downUrlText.getText().toString(), path);
            dialog.show();
        }
    }

    private void requestStoragePermission() {
        // The download starts only inside the callback after the grant; a refusal only shows a
        // toast.
        PermissionManager.getInstance().request(
                this,
                100,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                null,
                new PermissionCallback() {
                    @Override
                    public void onResult(int requestCode, boolean hasPermission) {
                        if (hasPermission) {
                            downloadVideo();
                        } else {
                            ToastUtils.showToast(BaseApplication.getApplicationInstance(),
                                    "未授予存储权限,无法下载视频");
                        }
                    }
                });
    }

    /**
     * 设置建议内容
     */
    private void renderSuggestions() {
        // Each key in the opinion JSON gets one row, matched by key against suggestList. For
        // example, the opinion {"a":"x"} with a catalogue entry whose key is "a" and value is
        // "Label A" gives setContent("Label A", "x"). A key with no match still adds a row, but
        // nothing sets its content.
        if (StringUtils.isBlank(opinionText)) {
            return;
        }
        Gson gson = new Gson();
        Map<String, String> map = gson.fromJson(
                opinionText,
                new TypeToken<Map<String, String>>() {
                }.getType());
        if (map != null) {
            // Clearing first keeps repeated renders after a reload from duplicating rows.
            changeDetailLayout.removeAllViews();
            Set<String> keys = map.keySet();
            for (String key : keys) {
                SuggestView suggestView = new SuggestView(this);
                changeDetailLayout.addView(suggestView);
                for (int i = 0; i < suggestList.size(); i++) {
                    SuggestListData suggestData = suggestList.get(i);
                    if (suggestData != null && StringUtils.isEqual(suggestData.getKey(), key)) {
                        suggestView.setContent(suggestData.getValue(), map.get(key));
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The player manager gets the first chance to handle back, such as leaving full screen; if
        // it does, the full-screen icon is reset and the page stays open.
        if (VideoPlayerManager.getInstance()
                .onBackPressed()) {
            videoController
                    .getBottomBar()
                    .getIvFullScreen()
                    .setImageResource(R.drawable.efilm_edit_play_full_screen);
            return;
        }

        // After an update the result is set explicitly so the caller reloads; otherwise the
        // default back path runs.
        if (hasUpdated) {
            setResult(Activity.RESULT_OK);
            finish();
        } else {
            super.onBackPressed();
        }

    }

    @Override
    public void onClick(View v) {
        // Taps that come too quickly on the same view are dropped, so a double tap cannot open two
        // dialogs or screens.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.imgBack) {
            onBackPressed();
        } else if (v.getId() == R.id.tvLeft) {
            //修改建议
            SuggestActivity.launchForResult(this, "" + suborderId, videoId, suggestList);
        } else if (v.getId() == R.id.tvRight) {
            // The same button confirms completion in change mode and downloads in download mode.
            if (changeMode) {
                //确认完成
                showConfirmDialog();
            } else {
                //下载
                requestStoragePermission();

            }
        } else if (v.getId() == R.id.tvCopy) {
            // A clipboard failure is only printed, and no toast is shown.
            try {
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE); //获取剪贴板管理器：
                ClipData mClipData = ClipData.newPlainText("downUrl", downUrlText.getText().toString());
                // 将ClipData内容放到系统剪贴板里。
                cm.setPrimaryClip(mClipData);
                ToastUtils.showToast(this, "视频下载链接复制成功");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only videoType 1 changes the layout, setting width to the screen width and height to
     * width*13/9; a 1080 px screen gives 1560 px. Any other type keeps the layout's own size.
     */
    private void applyVideoRatio(int videoType) {
        if (videoType == 1) {
            RelativeLayout.LayoutParams layoutParams =
                    (RelativeLayout.LayoutParams) videoPlayer.getLayoutParams();
            layoutParams.width = DisplayUtil.getScreenWidth(this);
            layoutParams.height = DisplayUtil.getScreenWidth(this) * 13 / 9;
            videoPlayer.setLayoutParams(layoutParams);
            videoPlayer.setVideoRatio(1f);
        }
    }
}
