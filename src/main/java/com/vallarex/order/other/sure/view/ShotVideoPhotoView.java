/*
 * A wrapping grid of frames captured from a playing video, whose last tile is an add button.
 * Tapping the add tile grabs the current video frame, uploads the image and appends the returned
 * URL as a new answer entry. Data flows from VideoCaptureHelper to FileUploader to the adapter's
 * answer list. The hosting ChangeSuggestionActivity's loading indicator is shown from capture
 * until the upload finishes or fails. After an upload succeeds or a frame is deleted, the owner's
 * ShotVideoClickListener is called, and dragging to reorder is switched on only when more than one
 * frame exists. Owners read the live answer list through getAnswers.
 */
package com.vallarex.order.other.sure.view;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.net.UploadCallback;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ThreadUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.upload.FileUploader;
import com.vallarex.businessbase.video.capture.CaptureCallback;
import com.vallarex.businessbase.video.capture.VideoCaptureHelper;
import com.vallarex.order.R;
import com.vallarex.order.other.sure.ChangeSuggestionActivity;
import com.vallarex.order.other.sure.net.AnswerBean;
import com.vallarex.order.repair.view.RepairPhotoDetailActivity;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class ShotVideoPhotoView extends RecyclerView {
    private ShotPhotoAdapter adapter;
    private ShotVideoClickListener clickListener;
    private ShotPhotoDragCallback dragCallback;
    private Dialog loadingDialog;

    public ShotVideoPhotoView(Context context) {
        this(context, null);
    }

    public ShotVideoPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShotVideoPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout(context);
    }

    private void initLayout(Context context) {
        // Flexbox row direction (0) with wrapping (1) lets tiles flow left to right and onto a new
        // line when the width fills.
        FlexboxLayoutManager manager = new FlexboxLayoutManager(context);
        manager.setFlexDirection(0);
        manager.setFlexWrap(1);
        setLayoutManager(manager);
        setAdapter(adapter = new ShotPhotoAdapter());
        setNestedScrollingEnabled(false);
        dragCallback = new ShotPhotoDragCallback(adapter);
        new ItemTouchHelper(dragCallback).attachToRecyclerView(this);
        adapter.setListener(new ShotPhotoAdapter.PhotoActionListener() {
            @Override
            public void onAddClick() {
                captureFrame();
            }

            @Override
            public void onDeleteClick() {
                // A delete that leaves zero or one frame turns dragging off, since there is
                // nothing left to reorder. The count is read after the adapter has already removed
                // the item.
                if (adapter.getAnswerCount() <= 1 && dragCallback != null) {
                    dragCallback.setDragEnabled(false);
                }
                if (clickListener != null) {
                    clickListener.onShotVideoClick();
                }
            }
        });
    }

    /**
     * Two preconditions are checked before any loading is shown: a non-blank video path and an
     * expanded video. If either fails, the method only shows a toast.
     */
    private void captureFrame() {
        final String videoPath = VideoCaptureHelper.getVideoUrl();
        if (StringUtils.isBlank(videoPath)) {
            ToastUtils.showToast(BaseApplication.getAppContext(), "视频地址为空");
            return;
        }
        if(!VideoCaptureHelper.isVideoExpanded()){
            ToastUtils.showToast(BaseApplication.getAppContext(), "请先展开视频");
            return;
        }
        showLoading();
        // On success the loading indicator stays up through the upload and is hidden by
        // uploadCallback; on failure it is hidden here.
        VideoCaptureHelper.captureFrame(getContext(), new CaptureCallback() {
            @Override
            public void onSuccess(String filePath) {
                uploadScreenshot(filePath);
            }

            @Override
            public void onFailure() {
                ToastUtils.showToast(BaseApplication.getInstance(), "截取失败，请点击重试");
                hideLoading();
            }
        });
    }

    private FileUploader uploader;
    /**
     * Upload results are posted to the main thread before they touch the adapter or the listener,
     * because adding an answer notifies the RecyclerView. One callback instance serves every
     * upload.
     */
    private UploadCallback uploadCallback = new UploadCallback() {
        @Override
        public void onSuccess(final String httpUrl, long duration) {
            ThreadUtils.postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    hideLoading();
                    adapter.addAnswer(httpUrl);
                    if (clickListener != null)
                        clickListener.onShotVideoClick();
                    // Dragging is enabled once at least two frames exist, matching the delete path
                    // that turns it off at one frame or fewer.
                    if(dragCallback!=null&&adapter.getAnswerCount()>1)
                    dragCallback.setDragEnabled(true);
                }
            });
        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onFailure(String error) {
            ThreadUtils.postOnMainThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.showToast(BaseApplication.getInstance(), "截取失败，请点击重试");
                    hideLoading();
                }
            });
        }
    };

    /**
     * Builds the remote name from the text after the last slash, with the slash kept, and prefixes
     * it with the current millisecond count. For example, /sdcard/x/shot.png becomes that count
     * followed by /shot.png, while a name with no slash gets the count directly in front.
     */
    public void uploadScreenshot(String localImage) {
        if (uploader == null) {
            uploader = FileUploader.getInstance();
        }

        String fileName;
        if (localImage.contains("/")) {
            fileName = localImage.substring(localImage.lastIndexOf("/"));
        } else {
            fileName = localImage;
        }
        //文件名前添加当前时间戳
        fileName = System.currentTimeMillis() + fileName;
        uploader.upload(localImage, fileName, uploadCallback);

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancels any upload in flight and drops the uploader, so a later upload fetches the
        // instance again. loadingDialog is only cancelled here and is never shown by this class.
        if (uploader != null) {
            uploader.cancel();
            uploader = null;
        }
        if (loadingDialog != null) {
            loadingDialog.cancel();
        }
        loadingDialog = null;
    }

    /**
     * Acts only when the view's context is ChangeSuggestionActivity; in any other host the capture
     * runs with no loading indicator.
     */
    private void showLoading() {
        if (getContext() instanceof ChangeSuggestionActivity) {
            ((ChangeSuggestionActivity) getContext()).showLoading();
        }
    }

    private void hideLoading() {
        if (getContext() instanceof ChangeSuggestionActivity) {
            ((ChangeSuggestionActivity) getContext()).hideLoading();
        }
    }

    /**
     * Holds the frame answers. Positions 0 to size-1 show frames, and the position equal to size
     * is the add tile; for example, three frames give four items, with the add tile at position 3
     * labelled 画面4.
     */
    public static class ShotPhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int screenWidth = DisplayUtil.getScreenWidth(BaseApplication.getAppContext());
        private int reservedWidth = DisplayUtil.dp2px(BaseApplication.getAppContext(), 80.0F);
        private int maxItemWidth = DisplayUtil.dp2px(BaseApplication.getAppContext(), 110.0F);
        /**
         * Fits three tiles per row after reserving 80dp, capped at 110dp. For example, on a 1080px
         * screen where 80dp is 240px and 110dp is 330px, the width is min(840 / 3, 330) = 280px.
         */
        private int itemWidth = Math.min((screenWidth - reservedWidth) / 3, maxItemWidth);
        private int descHeight = DisplayUtil.dp2px(BaseApplication.getAppContext(), 29.0F);
        /**
         * The tile height adds a 29dp caption strip below the square image.
         */
        private int itemHeight = itemWidth + descHeight;
        private ArrayList<AnswerBean.AnswerListBean> answers = new ArrayList<>();
        private PhotoActionListener listener;

        @Override
        public int getItemCount() {
            return answers == null ? 1 : answers.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            //最后一项显示添加
            return position < answers.size() ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
            if (getItemViewType(position) == 0 && holder instanceof PhotoViewHolder) {
                final AnswerBean.AnswerListBean bean = answers.get(position);
                if (bean != null) {
                    ImageLoader.getInstance().loadDefault(bean.getValue(), ((PhotoViewHolder) holder).imageView);
                    ((PhotoViewHolder) holder).descView.setText("画面" + (position + 1));
                }
                ((PhotoViewHolder) holder).deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the item at the position captured when this holder was bound,
                        // then rebinds every item so later tiles get new positions and labels.
                        answers.remove(position);
                        notifyDataSetChanged();
                        if (listener != null) listener.onDeleteClick();
                    }
                });
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Fast repeat taps are ignored. Otherwise the detail screen opens with the
                        // full answer list and this frame's index.
                        if (ClickUtils.isFastClick(v)) {
                            return;
                        }
                        //跳转到图片详情
                        RepairPhotoDetailActivity.launch(holder.itemView.getContext(), answers, position);
                    }
                });
            } else if (holder instanceof AddPhotoViewHolder) {
                // When nine frames exist, the add tile sits at position 9 and is collapsed to zero
                // size, so no tenth frame can be added through this view.
                if (position == 9) {
                    //隐藏
                    setItemVisible(false, holder.itemView);
                } else {
                    setItemVisible(true, holder.itemView);
                    ((AddPhotoViewHolder) holder).descView.setText("画面" + (position + 1));
                    ((AddPhotoViewHolder) holder).imageView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (ClickUtils.isFastClick(v)) {
                                return;
                            }
                            //截取视频画面
                            if (listener != null) listener.onAddClick();
                        }
                    });
                }
            }
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_suggest_video_shot_photo_item, parent, false);
                // Frame tiles get the computed width and height. The add tile keeps its inflated
                // size until setItemVisible resizes it at bind time.
                RecyclerView.LayoutParams layoutParams = (LayoutParams) view.getLayoutParams();
                layoutParams.width = itemWidth;
                layoutParams.height = itemHeight;
                return new PhotoViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_suggest_video_shot_item, parent, false);
                return new AddPhotoViewHolder(view);
            }
        }

        /**
         * Blank URLs are ignored, and a new entry carries only the URL as its value.
         */
        public void addAnswer(String url) {
            if (StringUtils.isNotBlank(url)) {
                AnswerBean.AnswerListBean listBean = new AnswerBean.AnswerListBean();
                listBean.setValue(url);
                answers.add(listBean);
                notifyDataSetChanged();
            }
        }

        public int getAnswerCount() {
            return answers == null ? 0 : answers.size();
        }

        /**
         * Returns the adapter's own list, not a copy, so callers that change it alter what the
         * grid shows after the next notify.
         */
        public ArrayList<AnswerBean.AnswerListBean> getAnswers2() {
            return answers;
        }

        public void setListener(PhotoActionListener listener) {
            this.listener = listener;
        }

        public interface PhotoActionListener {
            /**
             * 点击加号
             */
            void onAddClick();

            /**
             * 点击删除
             */
            void onDeleteClick();
        }

        /**
         * 设置条目是否显示
         */
        public void setItemVisible(boolean visible, View itemView) {
            // Collapsing a tile to 0 by 0 hides it while it still counts toward getItemCount.
            ViewGroup.MarginLayoutParams layoutParams = (LayoutParams) itemView.getLayoutParams();
            if (visible) {
                layoutParams.height = itemHeight;
                layoutParams.width = itemWidth;
            } else {
                layoutParams.height = 0;
                layoutParams.width = 0;
            }
            itemView.setLayoutParams(layoutParams);
        }
    }

    /**
     * 添加照片
     */
    public static class AddPhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private TextView descView;

        public AddPhotoViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imgShotVideo);
            descView = itemView.findViewById(R.id.tvShotDesc);
        }
    }

    /**
     * 图片内容
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView deleteView;
        private TextView descView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            imageView = itemView.findViewById(R.id.imgItem);
            deleteView = itemView.findViewById(R.id.imgDelete);
            descView = itemView.findViewById(R.id.tvShotPhotoDesc);
        }
    }

    /**
     * Returns null only when the adapter is missing; otherwise it is the same live list the
     * adapter displays.
     */
    public List<AnswerBean.AnswerListBean> getAnswers() {
        return adapter != null ? adapter.getAnswers2() : null;
    }

    public void setClickShotVideo(ShotVideoClickListener listener) {
        this.clickListener = listener;
    }

    interface ShotVideoClickListener {
        /**
         * 截图添加或删除后回调
         */
        void onShotVideoClick();
    }
}
