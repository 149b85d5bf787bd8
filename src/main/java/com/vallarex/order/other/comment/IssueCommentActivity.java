/*
 * Lets the user rate and review one suborder that arrives as a serializable extra. The screen
 * collects four star ratings, a text comment, an anonymous toggle and up to three photos or
 * videos. Media come from the camera, video capture or the album picker behind PhotoVideoDialog,
 * and each source returns through onActivityResult into PhotoAdapter, which holds the paths and
 * ends with an add tile. On submit, a comment with no media goes straight to CommentSubmitter with
 * a null media list; otherwise ImageUploader uploads the paths first and the returned URLs become
 * media entries. The loading indicator shown at submit is hidden in every success and failure
 * callback.
 */
package com.vallarex.order.other.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.album.data.Photo;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.Logger;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.camera.CaptureHelper;
import com.vallarex.businessbase.upload.ImageUploader;
import com.vallarex.businessbase.views.BaseTitleView;
import com.vallarex.order.R;
import com.vallarex.order.SaleAttrFormatter;
import com.vallarex.order.dialog.PhotoVideoDialog;
import com.vallarex.order.net.data.order.SuborderListBean;
import com.vallarex.order.other.ChooseActivity;
import com.vallarex.order.other.SuccessActivity;
import com.vallarex.order.other.comment.view.CommentView;
import com.vallarex.order.other.comment.view.StarCommentView;
import com.vallarex.order.other.feedback.CommentSubmitter;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IssueCommentActivity extends BaseFragmentActivity {

    private BaseTitleView titleView;
    private RecyclerView recyclerView;
    private PhotoAdapter photoAdapter;
    private RoundedImageView productImage;
    private TextView foodNameText;
    private TextView skuText;
    /**
     * These are the four rating rows. submitComment refuses to send while any of them reports a
     * mark of 0.
     */
    private StarCommentView starZh;
    private StarCommentView starSys;
    private StarCommentView starJf;
    private StarCommentView starZl;
    private CommentView commentView;
    private TextView anonymousButton;

    private SuborderListBean suborder;
    /**
     * Flipped by anonymousButton. It is sent inverted, so true goes out as 0 and false as 1.
     */
    private boolean anonymous;

    private PhotoVideoDialog photoChooseDialog;
    /**
     * Target file for the photo capture. onActivityResult reads its path back for request code 10.
     */
    private File cameraFile;
    /**
     * Target file for the video capture. onActivityResult reads its path back for request code 12.
     */
    private File cropFile;
    /**
     * Assigned just before submitOrderComment runs: null when there is no media, otherwise built
     * from the upload results.
     */
    private List<Map<String, Object>> mediaList;
    /**
     * Kept in a field so onDestroy can cancel uploads that are still pending.
     */
    private ImageUploader uploader;

    /**
     * chooseImages passes this value minus the current item count to the picker as the number of
     * items still allowed.
     */
    public int maxPhotoCount = 3;

    /**
     * Builds one map per entry of the upload result, in the key-set order of that map. Each map
     * holds type 2 for a URL ending in one of the listed video extensions and type 1 otherwise,
     * plus the URL itself. For example, "x.mov" gives {type=2, url=x.mov} and "x.jpg" gives
     * {type=1, url=x.jpg}.
     */
    private List<Map<String, Object>> toMediaList(Map<String, String> uploads) {
        List<Map<String, Object>> mediaList = new ArrayList<>();

        for (String key : uploads.keySet()) {
            Map<String, Object> media = new HashMap<>();
            String url = uploads.get(key);
            // For a blank URL both keys are skipped, but the empty map is still added to the list.
            if (StringUtils.isNotBlank(url)) {
                // The suffix checks are case-sensitive and only the listed spellings match, so
                // ".MOV" yields type 1.
                media.put("type", (url.endsWith(".mp4")
                        || url.endsWith(".MP4")
                        || url.endsWith(".avi")
                        || url.endsWith(".AVI")
                        || url.endsWith(".mpg")
                        || url.endsWith(".mpeg")
                        || url.endsWith(".mov")
                        || url.endsWith(".ram")) ? 2 : 1);
                media.put("url", url);
            }

            mediaList.add(media);
        }

        return mediaList;
    }

    public static void start(Context context, SuborderListBean suborder) {
        Intent intent = new Intent(context, IssueCommentActivity.class);
        intent.putExtra("suborderListBean", suborder);
        context.startActivity(intent);
    }

    /**
     * Reads the picked list under "selected_photo" and drops entries that are too long or too
     * large, showing a toast for each dropped entry. The remaining URLs are then appended to the
     * adapter.
     */
    private void addPickedPhotos(PhotoAdapter photoAdapter, Intent data) {
        if (data == null) return;
        ArrayList<Photo> selects = data.getParcelableArrayListExtra("selected_photo");
        if (selects == null) return;
        selects = data.getParcelableArrayListExtra("selected_photo");
        if (StringUtils.isNotEmpty(selects)) {
            for(int i = 0 ; i < selects.size();i++){
                // Example: a duration of 200000 gives 200, which is above 180, so the entry is
                // removed.
                if((selects.get(i).duration/1000)>180){
                    selects.remove(i);
                    // After a removal the index steps back, so the element that slid into slot i
                    // is checked next instead of being skipped.
                    i--;
                    ToastUtils.showToast(this,"视频文件时长不能大于3分钟");
                    continue;
                }
                // Example: a size of 150000000 gives 150, which is above 140, so the entry is
                // removed.
                if((selects.get(i).size/1000/1000)>140){
                    selects.remove(i);
                    i--;
                    ToastUtils.showToast(this,"视频文件大小不能大于140M");
                    continue;
                }
            }
        }
        photoAdapter.addPhotos(selects);
    }

    private void chooseImages() {
        // Asks the picker only for the remaining room. With one item already added and a limit of
        // 3, the picker allows 2. Request code 100 later routes the result to addPickedPhotos.
        int maxSize = maxPhotoCount - photoAdapter.getPhotoCount();
        ChooseActivity.start(this, maxSize, 100);
    }

    private void submitComment() {
        // All four marks must be nonzero before anything is sent. Otherwise a toast is shown and
        // nothing else happens.
        if (starZh.getMark() == 0 || starSys.getMark() == 0 ||
                starJf.getMark() == 0 || starZl.getMark() == 0) {
            ToastUtils.showToast(this, "您暂未作出评分");
            return;
        }

        // This check runs after the rating check, so with no suborder the tap does nothing: no
        // toast and no loading indicator.
        if (suborder == null) return;

        showLoading();

        if (photoAdapter.getPhotoCount() == 0) {
            // Resetting the list here means a list left over from an earlier upload is not sent
            // once every item has been removed.
            mediaList = null;
            submitOrderComment();
        } else {
            uploadImagesThenSubmit();
        }
    }

    /**
     * When there were no uploads, mediaList is null.
     */
    private void submitOrderComment() {
        // Both callbacks hide the loading indicator that submitComment showed. On success
        // SuccessActivity opens with argument 0, and on failure the server message is shown as a
        // toast.
        CommentSubmitter submitter = new CommentSubmitter();
        submitter.setListener(new CommentSubmitter.CommentCallback() {
            @Override
            public void onSuccess() {
                hideLoading();
                SuccessActivity.start(IssueCommentActivity.this, 0);
            }

            @Override
            public void onFail(String message) {
                hideLoading();
                ToastUtils.showToast(IssueCommentActivity.this, message);
            }
        });
        // The arguments are positional: ids and product name first, then the four marks in the
        // same order as the star fields, then the SKU, the media list, the inverted anonymous flag
        // and the comment text.
        submitter.addComment(suborder.getOrderId(),
                suborder.getSuborderId(),
                suborder.getProductId(),
                suborder.getProductName(),
                starZh.getMark(),
                starSys.getMark(),
                starJf.getMark(),
                starZl.getMark(),
                suborder.getSkuId(),
                mediaList,
                anonymous ? 0 : 1,
                commentView.getComment());
    }

    @SuppressLint("DefaultLocale")
    private void setupViews() {
        if (getIntent() != null) {
            suborder = (SuborderListBean) getIntent().getSerializableExtra("suborderListBean");
        }

        if (suborder != null) {
            ImageLoader.getInstance().loadThumbnail(suborder.getProductPicUrl(), productImage);
            foodNameText.setText(suborder.getProductName());
            skuText.setText(SaleAttrFormatter.format(suborder.getSkuSaleAttr()));
        }

        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        // In FlexboxLayoutManager, 0 is the row direction and 1 is wrap, so tiles run left to
        // right and wrap onto new lines.
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        recyclerView.setLayoutManager(layoutManager);

        photoAdapter = new PhotoAdapter();
        recyclerView.setAdapter(photoAdapter);

        photoAdapter.setOnAddListener(() -> {
            // At three items the add tile shows a toast instead of opening the picker dialog.
            if (photoAdapter.getPhotoCount() == 3) {
                ToastUtils.showToast(IssueCommentActivity.this, "评价视频和照片最多上传3条哦");
            } else {
                showPhotoPicker();
            }
        });

        titleView.setRightClickListener(v -> submitComment());
        // This listener replaces the one findViews set on the same button, because a view keeps
        // only one click listener.
        anonymousButton.setOnClickListener(v -> {
            anonymous = !anonymous;
            // The icon mirrors the new state: the checked drawable when anonymous, the unchecked
            // one otherwise.
            Drawable field = ContextCompat.getDrawable(IssueCommentActivity.this,
                    anonymous ? R.drawable.order_anonymous_choose : R.drawable.order_anonymous_un_choose);
            anonymousButton.setCompoundDrawablesWithIntrinsicBounds(field, null, null, null);
        });
    }

    private void findViews() {
        // Must run after setContentView. Each cast assumes the view type that the layout declares
        // for that id.
        titleView = (BaseTitleView) findViewById(R.id.titleView);
        recyclerView = (RecyclerView) findViewById(R.id.recycleView);
        productImage = (RoundedImageView) findViewById(R.id.imgOrder);
        foodNameText = (TextView) findViewById(R.id.tvFoodName);
        skuText = (TextView) findViewById(R.id.tvSku);
        starZh = (StarCommentView) findViewById(R.id.starCommentViewZH);
        starSys = (StarCommentView) findViewById(R.id.starCommentViewSYS);
        starJf = (StarCommentView) findViewById(R.id.starCommentViewJF);
        starZl = (StarCommentView) findViewById(R.id.starCommentViewZL);
        commentView = (CommentView) findViewById(R.id.commentView);
        anonymousButton = (TextView) findViewById(R.id.tvComment);

        titleView.setRightSize(56, 30);
        anonymousButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_comment_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        // findViews runs before setupViews because setupViews uses the view fields this call
        // fills.
        findViews();
        setupViews();
    }

    private void showPhotoPicker() {
        // The dialog and its listener are built on first use and then reused each time the picker
        // opens.
        if (photoChooseDialog == null) {
            photoChooseDialog = new PhotoVideoDialog(this);
            photoChooseDialog.setListener(new PhotoVideoDialog.PhotoVideoListener() {
                @Override
                public void onCamera() {
                    // The file is created before the capture starts so its path is already in the
                    // field when onActivityResult handles request code 10.
                    cameraFile = CaptureHelper.createPhotoFile(IssueCommentActivity.this);
                    CaptureHelper.requestImageCapture(IssueCommentActivity.this, cameraFile);
                }

                @Override
                public void onAlbum() {
                    chooseImages();
                }

                @Override
                public void onVideo() {
                    // The video target goes into cropFile, which onActivityResult reads for
                    // request code 12.
                    cropFile = CaptureHelper.createVideoFile(IssueCommentActivity.this);
                    CaptureHelper.requestVideoCapture(IssueCommentActivity.this, cropFile,140, 180);
                }

            });
        }

        photoChooseDialog.show();
    }

    /**
     * Holder for the add tile. Its frame receives the click that opens the picker.
     */
    public static class ChooseViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout frameParent;

        public ChooseViewHolder(View itemView) {
            super(itemView);
            frameParent = (FrameLayout) itemView.findViewById(R.id.frameParent);
        }
    }

    /**
     * Holder for one media item: a thumbnail, a delete button and a play overlay.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageItem;
        private ImageView deleteButton;
        private ImageView playIcon;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            imageItem = itemView.findViewById(R.id.imgItem);
            deleteButton = itemView.findViewById(R.id.imgDelete);
            playIcon = itemView.findViewById(R.id.imgPlay);
        }
    }

    /**
     * Shows each stored path followed by one add tile. View type 0 is a media item and type 1 is
     * the add tile.
     */
    public static class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public interface OnAddClickListener {
            void onAddClick();
        }

        private OnAddClickListener listener;
        /**
         * Paths in display order. getPhotoPaths returns this list itself, so the uploader and the
         * detail screen receive the live list.
         */
        private ArrayList<String> photoPaths = new ArrayList<>();

        public ArrayList<String> getPhotoPaths() {
            return photoPaths;
        }

        public void setOnAddListener(OnAddClickListener listener) {
            this.listener = listener;
        }

        public void addPhoto(String imagePath) {
            // A blank path is not added, but the view is still refreshed.
            if (StringUtils.isNotBlank(imagePath)) {
                photoPaths.add(imagePath);
            }
            notifyDataSetChanged();
        }

        public void addPhotos(ArrayList<Photo> arrayList) {
            // Null or empty input changes nothing and skips the refresh.
            if (arrayList != null && arrayList.size() > 0) {
                for (int i = 0; i < arrayList.size(); i++) {
                    photoPaths.add(arrayList.get(i).getUrl());
                }
                notifyDataSetChanged();
            }
        }

        public void setItemSize(boolean isLastOne, View view) {
            RecyclerView.LayoutParams layoutParams
                    = (RecyclerView.LayoutParams) view.getLayoutParams();

            // true makes the tile 90 dp square. false shrinks it to 0 by 0, which hides it while
            // it stays in the list.
            layoutParams.height = isLastOne != false ?
                    DisplayUtil.dp2px(view.getContext(), 90) : 0;
            layoutParams.width = isLastOne != false ?
                    DisplayUtil.dp2px(view.getContext(), 90) : 0;

            view.setLayoutParams(layoutParams);
        }

        public int getPhotoCount() {
            return photoPaths == null ? 0 : photoPaths.size();
        }

        @Override
        public int getItemCount() {
            // One more than the path count for the trailing add tile. For example, 2 paths give 3
            // items.
            return photoPaths == null ? 1 : photoPaths.size() + 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions below the path count are media (type 0), and the one position past them is
            // the add tile (type 1).
            return position < photoPaths.size() ? 0 : 1;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            if (getItemViewType(position) == 0 && viewHolder instanceof PhotoViewHolder) {
                String url = photoPaths.get(position);
                if (url != null) {
                    // A path containing ".mp4" or ".MP4" shows the play icon. Visibility is set in
                    // both branches because holders are recycled.
                    if(url.contains(".mp4")|| url.contains(".MP4")){
                        ((PhotoViewHolder) viewHolder).playIcon.setVisibility(View.VISIBLE);
                    }else{
                        ((PhotoViewHolder) viewHolder).playIcon.setVisibility(View.GONE);
                    }
                    ImageLoader.getInstance().loadThumbnail(url,
                            ((PhotoViewHolder) viewHolder).imageItem);
                }

                ((PhotoViewHolder) viewHolder).deleteButton.setOnClickListener(v -> {
                    // position is captured at bind time. notifyDataSetChanged rebinds every
                    // holder, so later deletes use fresh positions.
                    photoPaths.remove(position);
                    notifyDataSetChanged();
                });

                viewHolder.itemView.setOnClickListener(v -> {
                    // Rapid repeat taps are ignored so the detail screen does not open twice.
                    if (ClickUtils.isFastClick(v)) {
                        return;
                    }
                    // The viewer opens on the tapped position within the full path list.
                    PhotoDetailActivity.start(viewHolder.itemView.getContext(), photoPaths, position);
                });
            } else if (viewHolder instanceof ChooseViewHolder) {
                // the add tile collapses once three items are present
                if(position == 3){
                    setItemSize(false, viewHolder.itemView);
                }else{
                    setItemSize(true, viewHolder.itemView);
                    ((ChooseViewHolder) viewHolder).frameParent.setOnClickListener(v -> {
                        if (ClickUtils.isFastClick(v)) {
                            return;
                        }
                        if(listener != null){
                            listener.onAddClick();
                        }
                    });
                }

            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Type 0 inflates the media item layout, and any other type inflates the add tile.
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.image_comment_item, parent, false);
                return new PhotoViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.image_comment_choose_item, parent, false);
                return new ChooseViewHolder(view);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 is the album picker from chooseImages. Code 12 reads cropFile and code 10 reads
        // cameraFile.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            addPickedPhotos(photoAdapter, data);
        } else if (requestCode == 12) {
            // Only RESULT_OK adds the capture, so a cancelled capture leaves the adapter
            // unchanged.
            if (resultCode == Activity.RESULT_OK) {
                Logger.log("photopath" + cropFile);
                photoAdapter.addPhoto(cropFile.getAbsolutePath());
            }
        } else if (requestCode == 10) {
            if (resultCode == Activity.RESULT_OK) {
                Logger.log("photopath" + cameraFile);
                photoAdapter.addPhoto(cameraFile.getAbsolutePath());
            }
        }
    }

    /**
     * Uploads every stored path, turns the returned map into mediaList, then submits. On failure
     * the loading indicator is hidden, the message is shown as a toast, and no comment is sent.
     */
    public void uploadImagesThenSubmit() {
        uploader = new ImageUploader();
        uploader.setListCallback(new ImageUploader.UploadListCallback() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                ToastUtils.showToast(IssueCommentActivity.this, message);
            }

            @Override
            public void onSuccess(Map<String, String> urlMap) {
                mediaList = toMediaList(urlMap);
                submitOrderComment();
            }
        });

        ArrayList<String> imagesPath = photoAdapter.getPhotoPaths();
        uploader.uploadList(imagesPath);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // uploader is set only after a submit with media has started, hence the null check before
        // cancelAll.
        if (uploader != null) {
            uploader.cancelAll();
        }
    }
}
