/*
 * Shows the detail of one sub-order, identified by the subOrderId passed in the launching Intent.
 * It fetches the order through SubscribeListRequest and binds the result to the progress, video,
 * shooting-info and source views. The numeric status from each load decides the bottom buttons: 7
 * offers a change request or confirmation, 8 shows the in-progress state, 9 offers sharing and
 * download, and other values hide the bar. Confirming completion, or a child screen returning
 * RESULT_OK, reloads the data with a loading dialog and sets needRefresh so that leaving reports
 * RESULT_OK. Back first leaves full-screen video; if the page was opened with fromWriteSuccess, it
 * marks the order list and count as changed and clears the stack to home.
 */
package com.vallarex.order.subscribe;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.config.BusinessConfig;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.businessbase.provider.IShareProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.order.R;
import com.vallarex.order.service.CompleteVideoRequest;
import com.vallarex.order.other.sure.ChangeSuggestionActivity;
import com.vallarex.order.other.sure.util.VideoPathUtil;
import com.vallarex.order.other.sure.widget.VideoDownloadDialog;
import com.vallarex.order.repair.OrderRepairToSeeActivity;
import com.vallarex.order.subscribe.net.SubscribeListRequest;
import com.vallarex.order.net.data.order.OrderPermissionData;
import com.vallarex.order.subscribe.net.data.OrderSubscribeListData;
import com.vallarex.order.subscribe.net.data.UserInfoData;
import com.vallarex.order.subscribe.view.SubscribeMakeMessageView;
import com.vallarex.order.subscribe.view.SubscribeProgressView;
import com.vallarex.order.subscribe.view.SubscribeSourceView;
import com.vallarex.order.subscribe.view.SubscribeVideoDetailView;
import com.vallarex.businessbase.dialog.ConfirmDialog;
import com.vallarex.standarduibase.view.StandardUIBaseTitleView;
import com.vallarex.standarduibase.view.StandardUICommonLoadingView;

import com.peltenix.permission.PermissionCallback;
import com.peltenix.permission.PermissionManager;
import com.vallarex.businessbase.stats.StatsReporter;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class SubscribeDetailActivity extends BaseFragmentActivity implements View.OnClickListener {
    private StandardUICommonLoadingView loadingView;
    private LinearLayout bottomContainer;
    private TextView leftButton;
    private TextView rightButton;
    private SubscribeVideoDetailView videoDetailView;
    /**
     * Read once from the Intent and used for every request, share link and download path;
     * confirmFinishPiece parses it as a long, so it must be numeric there.
     */
    private String subOrderId;
    /**
     * Taken from the order's video piece; if a later load has no piece, the previous URL is kept
     * because bindData only assigns when the piece exists.
     */
    private String videoUrl;
    private String orderId;
    private String productId;
    private String productName;
    private SubscribeMakeMessageView makeMessageView;
    private SubscribeSourceView sourceView;
    /**
     * 剩余返修次数
     */
    private int leftRemakeCount;
    /**
     * True when the loaded order carries an opinion; in status 7 it sends the left button to the
     * repair view instead of the change-suggestion screen.
     */
    private boolean hasOrderOpinion;
    private SubscribeProgressView progressView;
    private ImageView shareButton;
    private String productPicUrl;
    /**
     * Starts empty but bindData may set it to null, which is why the share call substitutes "" for
     * null.
     */
    private String productPreTitle = "";
    /**
     * Created lazily on the first load and reused, so its callback is registered only once.
     */
    private SubscribeListRequest subscribeRequest;
    /**
     * Stays 0 until the first successful bind, so button clicks before then match no status branch
     * and do nothing.
     */
    private int status;
    /**
     * Set only for status 9 when the user may finish and a video piece exists; while blank, the
     * download button returns without feedback.
     */
    private String downloadUrl;
    private boolean fromWriteSuccess;
    /**
     * Only read on a normal back press, where it turns the finish into RESULT_OK for a caller that
     * used startForResult.
     */
    private boolean needRefresh; //本页面有修改数据

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_subscribe_detail_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        // initViews must run first because loadData touches loadingView.
        initViews();
        readIntentExtras();
    }

    private void initViews() {
        progressView = findViewById(R.id.subProgressView);
        videoDetailView = findViewById(R.id.subVideoView);
        makeMessageView = findViewById(R.id.subMakeView);
        sourceView = findViewById(R.id.subSourceView);
        loadingView = findViewById(R.id.commonLoading);
        bottomContainer = findViewById(R.id.lineBottomContainer);
        leftButton = findViewById(R.id.tvLeft);
        rightButton = findViewById(R.id.tvSubscribeRight);
        shareButton = findViewById(R.id.imgShare);
        StandardUIBaseTitleView baseTitleView = findViewById(R.id.titleView);
        // Routes the title back arrow through onBackPressed so full-screen video and the
        // fromWriteSuccess path are handled the same as the hardware key.
        baseTitleView.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        subOrderId = intent.getStringExtra("subOrderId");
        fromWriteSuccess = intent.getBooleanExtra("fromWriteSuccess",false);
        // The first load shows the in-page loading view rather than the loading dialog.
        loadData(false);
    }

    @Override
    public void onBackPressed() {
        // While the video is full screen, back only restores the normal layout and portrait
        // orientation and keeps the page open.
        if (videoDetailView != null && videoDetailView.getVisibility() == View.VISIBLE &&
                videoDetailView.getVideoFull()) {
            videoDetailView.resetFullScreen();
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            return;
        }

        // Opened right after a successful write, so back sets the global change flags that list
        // pages can read, clears the activity stack to home and skips setting a result.
        if (fromWriteSuccess){
            BusinessConfig.orderListChanged = true;
            BusinessConfig.orderCountChanged = true;
            BaseApplication.getActivityStack().clearToHome();
            finish();
            return;
        }

        // Both branches finish; they differ only in whether RESULT_OK is set.
        if (needRefresh){
            setResult(RESULT_OK);
            finish();
        }else {
            finish();
        }

    }

    @Override
    public void onClick(View view) {
        // Drops repeated taps that ClickUtils judges too fast.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (view.getId() == R.id.tvLeft) {
            if (status == 7) {
                // An existing opinion takes priority over the remaining count, so a count of 0
                // does not block viewing the repair.
                if (hasOrderOpinion) {
                    OrderRepairToSeeActivity.start(this, subOrderId, videoUrl, orderId, productId, productName);
                    return;
                }

                // Only exactly 0 shows the toast; any other count, including a negative one, opens
                // the change-suggestion screen.
                if (leftRemakeCount == 0) {
                    ToastUtils.showToast(this, "暂无返修次数");
                } else {
                    ChangeSuggestionActivity.Launcher.start(SubscribeDetailActivity.this, subOrderId, videoUrl, orderId,
                            productId, productName);
                }
            } else if (status == 8) {
                OrderRepairToSeeActivity.start(this, subOrderId, videoUrl, orderId, productId, productName);
            } else if (status == 9) {
                final IShareProvider shareProvider = ProviderManager.getProvider(IShareProvider.class);
                if (shareProvider != null && StringUtils.isNotBlank(videoUrl)) {
                    // The cover is the video URL plus an image-processing query that asks for a
                    // jpg snapshot frame of the video.
                    final String coverUrl = videoUrl + "?x-oss-process=video/snapshot,t_1000,f_jpg,m_fast";
                    // Config loads asynchronously; the share link is the config's complete-video
                    // URL with orderId set to subOrderId and isShare=1, built once the callback
                    // fires.
                    ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                        @Override
                        public void onConfigLoaded(ConfigVO config) {
                            shareProvider.showShareDialog(SubscribeDetailActivity.this, productName,
                                    productPreTitle == null ? "" : productPreTitle,
                                    config.getCompleteVideoUrl() + "?orderId=" + subOrderId+"&isShare=1",
                                    coverUrl);
                        }
                    });

                }
            }
        } else if (view.getId() == R.id.tvSubscribeRight) {
            // Status 8 also shows this button's text from bindData, but bindData hides and
            // disables it, so only 7 and 9 react here.
            if (status == 7) { // 确认收片
                showConfirmDialog();
            } else if (status == 9) { // 下载成片
                checkStoragePermissionAndDownload();
            }
        } else if (view.getId() == R.id.imgShare) { // 微信分享
            final IShareProvider shareProvider = ProviderManager.getProvider(IShareProvider.class);
            // The description is captured before the asynchronous config load, so it reflects the
            // progress view at tap time.
            final String shareDescribe = progressView.getShareDescribe();
            if (shareProvider != null) {
                ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                    @Override
                    public void onConfigLoaded(ConfigVO config) {
                        shareProvider.initShare(getApplicationContext());
                        // This link uses the parameter name suborderId, unlike the orderId
                        // parameter in the status 9 share link.
                        shareProvider.shareWx("服务单详情", shareDescribe,
                                config.getServerOrderDetailUrl() + "?suborderId=" + subOrderId+"&isShare=1", productPicUrl);
                    }
                });
            }
        }
    }

    private void checkStoragePermissionAndDownload() {
        if(StringUtils.isBlank(downloadUrl)){
            return;
        }
        // Request code 100 is only passed to the permission manager; the result arrives through
        // the callback, not through onActivityResult.
        PermissionManager.getInstance().request(this, 100, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, null, new PermissionCallback() {
            @Override
            public void onResult(int requestCode, boolean granted) {
                if (granted) {
                    downloadVideo();
                } else {
                    ToastUtils.showToast(BaseApplication.getAppContext(), "未授予存储权限,无法下载视频");
                }
            }
        });
    }

    private void downloadVideo() {
        // The target path depends only on subOrderId, so a file already saved for this sub-order
        // stops a second download.
        String path = VideoPathUtil.getVideoPath(subOrderId);
        File file = new File(path);
        if (file.exists()) {
            ToastUtils.showToast(BaseApplication.getAppContext(), "该视频已保存，无需重复下载");
            return;
        }
        VideoDownloadDialog downloadDialog = new VideoDownloadDialog(this);
        downloadDialog.setParams(downloadUrl, path);
        downloadDialog.show();
    }

    private void showConfirmDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog(this);
        // The listener dismisses the dialog before starting the request, so the dialog and the
        // loading dialog never overlap.
        confirmDialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmDialog.dismiss();
                confirmFinishPiece();
            }
        });
        // The dialog is created in this call, so the check guards only against ConfirmDialog
        // showing itself during construction.
        if (confirmDialog.isShowing()) {
            return;
        }
        confirmDialog.showDialog("确认成片", "确认视频无误，点击确认完成，即可提取成片", "确定", "取消");
    }

    private void confirmFinishPiece() {
        // The loading dialog stays up through the reload on success; loadData's callbacks or
        // onFail hide it.
        showLoadingDialog();
        CompleteVideoRequest confirmPieceRequest = new CompleteVideoRequest();
        confirmPieceRequest.setCallback(new CompleteVideoRequest.CompleteCallback() {
            @Override
            public void onSuccess() {
                needRefresh = true;
                // Reloading rebinds the buttons for the new status returned by the server.
                loadData(true);
            }

            @Override
            public void onFail(String errorMsg) {
            	hideLoadingDialog();
                ToastUtils.showToast(SubscribeDetailActivity.this, errorMsg);
            }
        });
        // Throws NumberFormatException if subOrderId is null or not numeric, after the loading
        // dialog is already shown.
        confirmPieceRequest.confirmComplete(Long.parseLong(subOrderId));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 110, 112 and 111 all reload only on RESULT_OK; 111 is also the code
        // startForResult uses, so a nested detail page that changed data refreshes this one. Other
        // codes and results are ignored.
        if (requestCode == 110 || requestCode == 112) {
            if (resultCode == RESULT_OK) {
                needRefresh = true;
                loadData(true);
            }
        } else if (requestCode == 111) {
            if (resultCode == RESULT_OK) {
                needRefresh = true;
                loadData(true);
            }
        }
    }

    /**
     * Starts without expecting a result, so needRefresh has no effect for callers that use this.
     */
    public static void start(Context context, String subOrderId,boolean fromWriteSuccess) {
        Intent intent = new Intent(context, SubscribeDetailActivity.class);
        intent.putExtra("subOrderId", subOrderId);
        intent.putExtra("fromWriteSuccess",fromWriteSuccess);
        context.startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player owned by the video view; the view is assumed non-null here because
        // initViews ran in onCreate.
        videoDetailView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pause and resume mirror the activity lifecycle so playback stops while the page is
        // hidden.
        videoDetailView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoDetailView.resume();
    }

    private void bindData(OrderSubscribeListData data) {
        // A null payload leaves every field and view as it was from the previous load.
        if (data == null) {
            return;
        }
        status = data.getStatus();
        productName = data.getProductName();
        productPicUrl = data.getProductPicUrl();
        productPreTitle = data.getProductPreTitle();
        productId = data.getProductId();
        orderId = data.getOrderId();
        if (data.getOrderVideoPiece() != null) {
            videoUrl = data.getOrderVideoPiece().getVideoUrl();
        }
        leftRemakeCount = data.getLeftRemakeCount();
        progressView.setData(data);
        videoDetailView.setData(data);
        makeMessageView.bindData(data.getShotDateTime(), data.getShotEndDateTime(), data.getDeliverDateTime(),
                data.getProductType(), data.getOrderBrief());
        sourceView.setData(data);
        hasOrderOpinion = data.getOrderOpinion() != null;

        // Both 7 and 8 show the video player.
        if (status == 7 || status == 8) {
            rightButton.setText("确认收片");
            if (data.getOrderVideoPiece() != null) {
            	data.getOrderVideoPiece().getCompleteId();
			}
            videoDetailView.setVisibility(View.VISIBLE);
            if (status == 7) {
                OrderPermissionData permissionData = data.getOrderPermission();
                // A missing permission object counts as allowed; only an explicit cannot-finish
                // hides the bar.
                if (permissionData != null && !permissionData.isCanFinish()) {
                    bottomContainer.setVisibility(View.GONE);
                } else {
                    bottomContainer.setVisibility(View.VISIBLE);
                    leftButton.setEnabled(true);
                    rightButton.setEnabled(true);
                    leftButton.setText("修改意见");
                    rightButton.setVisibility(View.VISIBLE);
                }
            } else {
                // In status 8 the left button stays enabled, and its click opens the repair view.
                leftButton.setText("修改中");
                rightButton.setVisibility(View.GONE);
                rightButton.setEnabled(false);
                bottomContainer.setVisibility(View.VISIBLE);
            }
        } else if (status == 9) { // 已成片
        	// Only this branch and the last one hide the in-page loader themselves; the load
        	// callbacks hide it as well.
        	loadingView.setVisibility(View.GONE);
            // 查看权限
            if (isFinishForbidden(data.getUserInfo())) {
            	bottomContainer.setVisibility(View.GONE);
            } else {
            	bottomContainer.setVisibility(View.VISIBLE);
            	videoDetailView.setVisibility(View.VISIBLE);
            	leftButton.setText("分享视频");
            	rightButton.setText("下载成片");
            	rightButton.setVisibility(View.VISIBLE);
            	leftButton.setEnabled(true);
            	rightButton.setEnabled(true);
            	if (data.getOrderVideoPiece() != null) {
            		// The download source is the same piece URL that is shown as videoUrl.
            		downloadUrl = data.getOrderVideoPiece().getVideoUrl();
				}
            }
        } else { // 其他状态
        	// Any unhandled status hides the video and the bottom bar, including 0.
        	loadingView.setVisibility(View.GONE);
        	videoDetailView.setVisibility(View.GONE);
        	bottomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 判断是否隐藏分享视频、下载成片栏
     */
    private boolean isFinishForbidden(UserInfoData userInfo) {
        // Without user info or a permission object, the bar is shown.
        if (userInfo == null || userInfo.getOrderPermission() == null) {
            return false;
        }
        OrderPermissionData permissionData = userInfo.getOrderPermission();
        return permissionData != null && !permissionData.isCanFinish();
    }

    /**
     * Uses request code 111, which onActivityResult treats as a reload trigger when this page
     * starts another detail page.
     */
    public static void startForResult(Activity activity, String subOrderId) {
        Intent intent = new Intent(activity, SubscribeDetailActivity.class);
        intent.putExtra("subOrderId", subOrderId);
        activity.startActivityForResult(intent, 111);
    }

    private void loadData(boolean showLoadingDialog) {
        // The first load uses the in-page loading view; reloads after user actions use the
        // blocking loading dialog.
        if (showLoadingDialog) {
            showLoadingDialog();
        } else {
            loadingView.setVisibility(View.VISIBLE);
        }
        if (subscribeRequest == null) {
            subscribeRequest = new SubscribeListRequest();
            subscribeRequest.setCallback(new SubscribeListRequest.SubscribeListCallback() {
                @Override
                public void onSuccess(OrderSubscribeListData data) {
                	hideLoadingDialog();
                    loadingView.setVisibility(View.GONE);
                    bindData(data);
                    // Reports only after the first successful load that returns non-null data,
                    // because reportStat clears the flag only after its null check.
                    if (shouldReportStat) {
                        reportStat(data);
                    }
                }

                @Override
                public void onFailure(String errorMsg) {
                	hideLoadingDialog();
                    loadingView.setVisibility(View.GONE);
                }
            });
        }

        subscribeRequest.request(subOrderId, true);
    }

    /**
     * Lets the statistics event fire once per activity instance, not on each reload.
     */
    private boolean shouldReportStat = true;

    private void reportStat(OrderSubscribeListData data) {
        if (data == null)
            return;
        shouldReportStat = false;
        Map<String, Object> map = new HashMap<>();
        // The event carries the order id and the product id, the latter under the topic_id key.
        map.put("order_id", data.getOrderId());
        map.put("topic_id", data.getProductId());
        StatsReporter.getInstance().report("2", "20", map);
    }
}
