/*
 * Shows the refund application screen for one suborder. The product picture, name and formatted
 * sale attributes come from the SuborderListBean passed in the intent, and a reason is picked from
 * RefundReasonDialog. Evidence photos or videos are gathered in a wrapping grid. onCreate binds
 * the views before initData, which depends on them. Tapping the trailing add tile opens
 * PhotoVideoDialog, whose album, camera and video choices start other screens; onActivityResult
 * then feeds the returned file path or photo list back into PhotoAdapter, and the capture files
 * are kept in fields between starting a capture and handling its result.
 */
package com.vallarex.order.other.refund;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.album.data.Photo;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.Logger;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.camera.CaptureHelper;
import com.vallarex.businessbase.views.BaseTitleView;
import com.vallarex.order.R;
import com.vallarex.order.SaleAttrFormatter;
import com.vallarex.order.dialog.PhotoVideoDialog;
import com.vallarex.order.net.data.order.SuborderListBean;
import com.vallarex.order.other.ChooseActivity;
import com.vallarex.order.other.comment.view.CommentView;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.makeramen.roundedimageview.RoundedImageView;

import java.io.File;
import java.util.ArrayList;

/**
 * @desc 申请退款
 */
public class RefundActivity extends BaseFragmentActivity {

    private BaseTitleView titleView;
    private RecyclerView recyclerView;
    private RoundedImageView orderImage;
    private TextView foodNameView;
    private TextView skuView;
    private TextView refundReasonView;

    /**
     * Stays null when the intent lacks the extra, and the header views are then left unfilled.
     */
    private SuborderListBean suborder;
    private PhotoAdapter adapter;
    private PhotoVideoDialog photoDialog;
    /**
     * Target of a still-photo capture. It is created in onCamera and read back when request 10
     * returns.
     */
    private File photoFile;
    /**
     * Target of a video capture. It is created in onVideo and read back when request 12 returns.
     */
    private File cameraFile;
    private RefundReasonDialog reasonDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_refund_activity);
        StatusBarUtils.setStatusBarLightMode(this);
        bindViews();
        initData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // onActivityResult treats request code 100 as the album result. Only a successful pick is
        // added; any other result code is ignored.
        if (requestCode == 100 && resultCode == RESULT_OK) {
            addSelectedPhotos(adapter, data);
        } else if (requestCode == 12) {
            // A cancelled video capture adds nothing. On success, the path of cameraFile, set in
            // onVideo, is appended as one item.
            if (resultCode != RESULT_OK) {
                return;
            }
            Logger.log("photopath" + cameraFile);
            adapter.addPhoto(cameraFile.getAbsolutePath());
        } else if (requestCode == 10) {
            // Same handling for a still photo, using photoFile from onCamera.
            if (resultCode != RESULT_OK) {
                return;
            }
            Logger.log("photopath" + photoFile);
            adapter.addPhoto(photoFile.getAbsolutePath());
        }
    }

    private void addSelectedPhotos(PhotoAdapter photoAdapter, Intent data) {
        // Skips both a null intent and a missing list, so addPhotos never receives null from here.
        if (data != null && data.getParcelableArrayListExtra("selected_photo") != null) {
            photoAdapter.addPhotos(data.getParcelableArrayListExtra("selected_photo"));
        }
    }

    private void openPhotoChooser() {
        // Passes 9 and 100 to ChooseActivity.start; onActivityResult handles request code 100 as
        // the album result.
        ChooseActivity.start(this, 9, 100);
    }

    @SuppressLint("DefaultLocale")
    private void initData() {
        if (getIntent() != null) {
            suborder = (SuborderListBean) getIntent().getSerializableExtra("suborderListBean");
        }

        // The header is filled only when the suborder was received. SaleAttrFormatter turns the
        // raw SKU attributes into the displayed text.
        if (suborder != null) {
            ImageLoader.getInstance().loadThumbnail(suborder.getProductPicUrl(), orderImage);
            foodNameView.setText(suborder.getProductName());
            skuView.setText(SaleAttrFormatter.format(suborder.getSkuSaleAttr()));
        }

        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        // 0 and 1 are the flexbox values for row direction and wrapping, so items run left to
        // right and break onto new lines.
        manager.setFlexDirection(0);
        manager.setFlexWrap(1);
        recyclerView.setLayoutManager(manager);
        // The adapter must exist before the add listener is set and before onActivityResult can
        // add photos to it.
        adapter = new PhotoAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnAddListener(new PhotoAdapter.PhotoAddListener() {
            @Override
            public void onAddClick() {
                showPhotoDialog();
            }
        });

        titleView.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        // Replaces the listener that bindViews set on the same view, so a tap opens the reason
        // dialog.
        refundReasonView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReasonDialog();
            }
        });
    }

    private void bindViews() {
        titleView = findViewById(R.id.titleView);
        recyclerView = findViewById(R.id.recycleView);
        orderImage = findViewById(R.id.imgOrder);
        foodNameView = findViewById(R.id.tvFoodName);
        skuView = findViewById(R.id.tvSku);
        CommentView commentView = findViewById(R.id.commentView);
        refundReasonView = findViewById(R.id.tvRefundReason);
        TextView refundMoneyView = findViewById(R.id.tvRefundMoney);
        TextView refundExplainView = findViewById(R.id.tvRefundExplain);

        // Registers the activity itself as the listener. Because initData runs after bindViews,
        // the listener set there overrides this one.
        refundReasonView.setOnClickListener(this);
        titleView.setRightSize(56, 30);
    }

    private void showPhotoDialog() {
        // The dialog and its listener are built once, on first use, and reused on later taps.
        if (photoDialog == null) {
            photoDialog = new PhotoVideoDialog(this);
            photoDialog.setListener(new PhotoVideoDialog.PhotoVideoListener() {
                @Override
                public void onAlbum() {
                    openPhotoChooser();
                }

                @Override
                public void onCamera() {
                    // A new file is created on every camera choice, so the field points at the
                    // latest capture request.
                    photoFile = CaptureHelper.createPhotoFile(RefundActivity.this);
                    CaptureHelper.requestImageCapture(RefundActivity.this, photoFile);
                }

                @Override
                public void onVideo() {
                    cameraFile = CaptureHelper.createVideoFile(RefundActivity.this);
                    CaptureHelper.requestVideoCaptureDefault(RefundActivity.this, cameraFile);
                }
            });
        }
        photoDialog.show();
    }

    private void showReasonDialog() {
        // Built once, on first use. setReasons gets an empty list, so the dialog holds only the
        // fixed entry it appends itself.
        if (reasonDialog == null) {
            reasonDialog = new RefundReasonDialog(this);
            reasonDialog.setReasons(new ArrayList<>());
            reasonDialog.setOnReasonSelectedListener(new RefundReasonDialog.ReasonSelectedListener() {
                @Override
                public void onReasonSelected(String reason) {
                    refundReasonView.setText(reason);
                    // Changes the text color once a reason has been chosen.
                    refundReasonView.setTextColor(0xFF232323);
                }
            });
        }
        reasonDialog.show();
    }

    /**
     * Holds the thumbnail, delete button and play marker of one evidence item.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView itemImage;
        private ImageView deleteImage;
        private ImageView playImage;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View itemView) {
            itemImage = itemView.findViewById(R.id.imgItem);
            deleteImage = itemView.findViewById(R.id.imgDelete);
            playImage = itemView.findViewById(R.id.imgPlay);
        }
    }

    /**
     * Holds the label of the trailing add tile.
     */
    public static class ChooseTextHolder extends RecyclerView.ViewHolder {

        private TextView chooseText;

        public ChooseTextHolder(View itemView) {
            super(itemView);
            findViews(itemView);
        }

        private void findViews(View itemView) {
            chooseText = itemView.findViewById(R.id.tvChooseText);
        }
    }

    /**
     * Backs the evidence grid, with one item per stored path plus a trailing add tile. Paths
     * change through addPhoto, addPhotos and the delete button, and each change is followed by a
     * full refresh.
     */
    public static class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Paths in display order; local capture paths and Photo URLs share this list.
         */
        private ArrayList<String> photos = new ArrayList<>();
        private PhotoAddListener addListener;

        public void setOnAddListener(PhotoAddListener listener) {
            addListener = listener;
        }

        public void addPhoto(String photo) {
            // Drops blank or null paths without a refresh.
            if (StringUtils.isNotBlank(photo)) {
                photos.add(photo);
                notifyDataSetChanged();
            }
        }

        public void addPhotos(ArrayList<Photo> photoList) {
            // Adds every Photo's URL in order and refreshes once; a null or empty list changes
            // nothing.
            if (photoList != null && photoList.size() > 0) {
                for (int i = 0; i < photoList.size(); i++) {
                    photos.add(photoList.get(i).getUrl());
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public int getItemCount() {
            // One extra slot holds the add tile. With 2 photos the count is 3; with none it is 1,
            // so only the tile shows.
            return photos != null ? photos.size() + 1 : 1;
        }

        @Override
        public int getItemViewType(int position) {
            // Positions below the photo count are photos (type 0), and the position equal to
            // photos.size() is the add tile (type 1). With 2 photos, positions 0 and 1 give 0 and
            // position 2 gives 1.
            if (position < photos.size()) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 0 && holder instanceof PhotoViewHolder) {
                String url = photos.get(position);
                if (url != null) {
                    // A path containing .mp4 anywhere shows the play marker; every other path
                    // hides it.
                    int visibility = url.contains(".mp4") ? View.VISIBLE : View.GONE;
                    ((PhotoViewHolder) holder).playImage.setVisibility(visibility);
                    ImageLoader.getInstance().loadThumbnail(url, ((PhotoViewHolder) holder).itemImage);
                }
                ((PhotoViewHolder) holder).deleteImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the path at the position captured when this item was bound, then
                        // redraws the whole list.
                        photos.remove(position);
                        notifyDataSetChanged();
                    }
                });
            } else if (holder instanceof ChooseTextHolder) {
                ((ChooseTextHolder) holder).chooseText.setText("上传凭证");
                // The add tile forwards taps to the activity's listener, which opens the photo
                // dialog. With no listener set, the tap does nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (addListener != null) {
                            addListener.onAddClick();
                        }
                    }
                });
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Type 0 inflates a photo item and any other type inflates the add tile, matching
            // getItemViewType.
            if (viewType == 0) {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_comment_item, parent, false);
                return new PhotoViewHolder(view);
            } else {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.image_comment_choose_item, parent, false);
                return new ChooseTextHolder(view);
            }
        }

        public interface PhotoAddListener {

            void onAddClick();
        }
    }
}
