/*
 * A modal dialog that downloads a video to a given path and shows percent progress; on success it
 * adds the file to the gallery and closes. setParams must run before createView, because
 * createView starts the download only when the stored URL is not blank. Progress callbacks update
 * the progress field and post message 0 to a weakly referencing Handler, which refreshes the text
 * and bar. Dismissal cancels the downloader and drops pending progress messages.
 */
package com.vallarex.order.other.sure.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.peltenix.eframework.ui.dialog.BaseDialog;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ThreadUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.dialog.ConfirmDialog;
import com.vallarex.businessbase.net.MaterialDownloader;
import com.vallarex.order.R;
import com.vallarex.order.other.sure.util.GalleryHelper;

import java.io.File;
import java.lang.ref.WeakReference;

/**
 * 下载弹窗
 */

public class VideoDownloadDialog extends BaseDialog implements View.OnClickListener {
    private TextView progressText;
    private ProgressBar progressBar;
    private TextView cancelButton;
    /**
     * The no-argument Handler binds to the looper of the thread constructing the dialog, and its
     * WeakReference keeps queued messages from holding the dialog alive.
     */
    private DownloadHandler handler = new DownloadHandler(this);
    private String videoUrl;
    private MaterialDownloader downloader;
    /**
     * The last percentage passed to the UI, and also the baseline for the throttle in onProgress.
     */
    private int progress;
    private String savePath;
    private ConfirmDialog confirmDialog;

    private static final class DownloadHandler extends Handler {
        private WeakReference<VideoDownloadDialog> dialogRef;

        public DownloadHandler(VideoDownloadDialog downloadDialog) {
            dialogRef = new WeakReference<>(downloadDialog);
        }

        @Override
        public void handleMessage(Message msg) {
            VideoDownloadDialog dialog = dialogRef.get();
            if (dialog == null) {
                return;
            }
            if (msg.what == 0) {
                dialog.updateProgress();
            }
        }
    }

    public VideoDownloadDialog(Context context) {
        super(context, true);
    }

    /**
     * Runs from dismiss, so it also runs after a successful download; removing message 0 stops a
     * late refresh of a closed view.
     */
    private void cancelDownload() {
        if (handler != null) {
            handler.removeMessages(0);
        }
        if (downloader != null) {
            downloader.cancel();
        }
    }

    @Override
    public void bindData() {

    }

    private void showCancelConfirm() {
        // Built once and reused. The isShowing check keeps repeated cancel taps from stacking
        // prompts, and confirming closes both dialogs, which cancels the download.
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(context);
            confirmDialog.setConfirmListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDialog.dismiss();
                    dismiss();
                }
            });
        }
        if (confirmDialog.isShowing()) {
            return;
        }
        confirmDialog.showDialog("提示",
                "正在下载成片，请勿做其他操作，您的操作会终止下载，确定要退出吗", "确定", "取消");
    }

    private void updateProgress() {
        if (progressText != null) {
            // For example, a progress of 42 renders as 42%, since %% is a literal percent sign.
            progressText.setText(String.format("%s%%", progress));
        }
        if (progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    public void startDownload(String url, final Context saveContext) {
        downloader = MaterialDownloader.create(new MaterialDownloader.DownloadListener2() {
            @Override
            public void onStart(String fileName, String remoteUrl, long contentLength) {

            }

            @Override
            public void onProgress(int progress, long downloadedBytes, long downloadedBytesPerSecond, String fileName) {
                // Only jumps of 2 or more points pass: with 10 stored, 11 is ignored and 12 is
                // stored and shown. Removing queued message 0 before sending keeps at most one
                // refresh pending.
                if (progress - VideoDownloadDialog.this.progress > 1) {
                    VideoDownloadDialog.this.progress = progress;
                    handler.removeMessages(0);
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onSuccess(final File file, String fileName) {
                // Hops to the main thread because it shows a toast, registers the file with the
                // gallery and dismisses the dialog.
                ThreadUtils.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showCenterToast(BaseApplication.getApplicationInstance(), "下载成功，去相册看看吧");
                        if (saveContext != null) {
                            //更新到图库
                            GalleryHelper.addVideoToGallery(saveContext, file.getPath());
                        }
                        VideoDownloadDialog.this.dismiss();
                    }
                });
            }

            @Override
            public void onFailure(String errMsg, String remoteUrl) {
                // Failure only shows a toast; the dialog stays open and no retry starts here.
                ThreadUtils.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.showCenterToast(BaseApplication.getApplicationInstance(), "下载失败，请重试一下吧");
                    }
                });
            }
        });
        downloader.download(savePath, url, false);
    }

    @Override
    public View createView() {
        View view = LayoutInflater.from(context).inflate(R.layout.order_video_down_dialog, container, false);
        progressText = view.findViewById(R.id.tvProgress);
        progressBar = view.findViewById(R.id.progress);
        cancelButton = view.findViewById(R.id.tvCancel);
        // With back presses and outside touches disabled, the cancel confirmation and a successful
        // download are the ways this class closes itself.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        cancelButton.setOnClickListener(this);
        if (StringUtils.isNotBlank(videoUrl)) {
            startDownload(videoUrl, getContext());
        }
        return view;
    }

    public void setParams(String videoUrl, String savePath) {
        this.videoUrl = videoUrl;
        this.savePath = savePath;
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat taps, as judged by ClickUtils, are ignored before the confirmation opens.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v == cancelButton) {
            showCancelConfirm();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        cancelDownload();
    }
}
