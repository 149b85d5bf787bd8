/*
 * Shows three photo grids (logo, store and food) whose photos are chosen through
 * PhotoChooseActivity. Each grid's adapter shows its photos plus a trailing add cell. Tapping that
 * cell launches the chooser with request code 0, 1 or 2 and the grid's remaining capacity.
 * onActivityResult then routes the returned selected_photo list to the matching adapter by that
 * code. The loading button sends the file paths of the logo grid's photos to ImageUploader, and
 * the dish count passed to start is only displayed as text.
 */
package com.peltenix.fire.order.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.album.data.Photo;
import com.peltenix.fire.R;
import com.peltenix.imageloader.ImageLoader;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.upload.ImageUploader;
import com.vallarex.businessbase.views.LoadingButtonView;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class UploadPhotoActivity extends BaseFragmentActivity {
    private TextView foodNumText;
    private RecyclerView logoRecycler;
    private RecyclerView storeRecycler;
    private RecyclerView foodRecycler;
    private PhotoAdapter logoAdapter;
    private PhotoAdapter storeAdapter;
    private PhotoAdapter foodAdapter;
    private LoadingButtonView loadingView;
    /**
     * Per-grid caps: the chooser is asked for the cap minus the photos already in the grid, e.g. 5
     * - 3 = 2 more logos.
     */
    public int logoMaxCount = 5;
    public int storeMaxCount = 20;
    public int foodMaxCount = 20;

    /**
     * The request code chosen here is what onActivityResult later uses to pick the adapter that
     * receives the photos.
     */
    private void launchPhotoChooser(int code,int maxCount) {
        PhotoChooseActivity.start(this, maxCount,code);
    }

    public static void start(Context context, int totalNum) {
        Intent intent = new Intent(context, UploadPhotoActivity.class);
        intent.putExtra("totalNum", totalNum);
        context.startActivity(intent);
    }

    private void addSelectedPhotos(PhotoAdapter adapter, Intent data) {
        // A missing intent or a missing extra leaves the grid unchanged; the extra is then read a
        // second time for the actual add.
        if (data == null) {
            return;
        }
        ArrayList<Photo> selectedPhotos = data.getParcelableArrayListExtra("selected_photo");
        if (selectedPhotos==null) {
            return;
        }
        adapter.addPhotos(data.getParcelableArrayListExtra("selected_photo"));
    }
    @SuppressLint("DefaultLocale")
    private void setupViews() {
        // If the extra is missing, the text shows 0 dishes.
        int totalNum = getIntent().getIntExtra("totalNum", 0);
        foodNumText.setText(String.format("您共有%d道菜", totalNum));
        // Each RecyclerView gets its own FlexboxLayoutManager because a layout manager can be
        // attached to only one RecyclerView at a time; row direction with wrapping makes the cells
        // flow into rows.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        FlexboxLayoutManager layoutManager2 = new FlexboxLayoutManager(this);
        layoutManager2.setFlexDirection(FlexDirection.ROW);
        layoutManager2.setFlexWrap(FlexWrap.WRAP);

        FlexboxLayoutManager layoutManager3 = new FlexboxLayoutManager(this);
        layoutManager3.setFlexDirection(FlexDirection.ROW);
        layoutManager3.setFlexWrap(FlexWrap.WRAP);

        logoRecycler.setLayoutManager(layoutManager);
        storeRecycler.setLayoutManager(layoutManager2);
        foodRecycler.setLayoutManager(layoutManager3);

        logoAdapter = new PhotoAdapter();
        storeAdapter = new PhotoAdapter();
        foodAdapter = new PhotoAdapter();
        logoRecycler.setAdapter(logoAdapter);
        storeRecycler.setAdapter(storeAdapter);
        foodRecycler.setAdapter(foodAdapter);

        // Each add listener reads the adapter's count at tap time, so photos deleted since the
        // last pick raise the allowance again.
        logoAdapter.setListener(new PhotoAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                launchPhotoChooser(0,logoMaxCount - logoAdapter.getPhotoCount());
            }
        });

        storeAdapter.setListener(new PhotoAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                launchPhotoChooser(1,storeMaxCount - storeAdapter.getPhotoCount());
            }
        });

        foodAdapter.setListener(new PhotoAdapter.OnAddClickListener() {
            @Override
            public void onAddClick() {
                launchPhotoChooser(2,foodMaxCount - foodAdapter.getPhotoCount());
            }
        });
        loadingView = (LoadingButtonView) findViewById(R.id.loadingView);
        // Only the logo adapter is passed to uploadPhotos here; the store and food grids are not
        // uploaded by this button.
        loadingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                uploadPhotos(logoAdapter);

            }
        });


    }

    /**
     * Collects each photo's path in grid order and passes the list to a new ImageUploader; nothing
     * here uses the outcome of the upload.
     */
    public void uploadPhotos(PhotoAdapter adapter) {
        ImageUploader uploader = new ImageUploader();
        List<String> paths = new ArrayList<>();
        ArrayList<Photo> selectedPhotos = adapter.getPhotos();
        for (Photo selectedPhoto : selectedPhotos) {
            paths.add(selectedPhoto.path);
        }
        uploader.uploadList(paths);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code or non-OK result, such as backing out of the chooser, is ignored.
        if (requestCode == 0 && resultCode == RESULT_OK) {
            addSelectedPhotos(logoAdapter,data);
        }else if (requestCode == 1 && resultCode == RESULT_OK) {
            addSelectedPhotos(storeAdapter,data);
        }else if (requestCode == 2 && resultCode == RESULT_OK) {
            addSelectedPhotos(foodAdapter,data);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.store_order_upload_activity);
        foodNumText = (TextView) findViewById(R.id.tvFoodNum);
        logoRecycler = (RecyclerView) findViewById(R.id.recycleLogo);
        storeRecycler = (RecyclerView) findViewById(R.id.recycleStore);
        foodRecycler = (RecyclerView) findViewById(R.id.recycleFood);
        setupViews();
    }


    /**
     * Holds the three views of image_item: the photo, its delete icon and the add cell, which
     * onBindViewHolder shows or hides by position.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;
        private ImageView deleteView;
        private RelativeLayout addLayout;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            imageView = (ImageView) view.findViewById(R.id.imgItem);
            deleteView = (ImageView) view.findViewById(R.id.imgDelete);
            addLayout = (RelativeLayout) view.findViewById(R.id.reAdd);
        }
    }

    /**
     * Adapter over a photo list with one extra item at the end for the add cell, so n photos give
     * n + 1 items.
     */
    public static class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
        private ArrayList<Photo> photos = new ArrayList<>();

        /**
         * Returns the live list rather than a copy, so callers see the adapter's contents and can
         * change them.
         */
        public ArrayList<Photo> getPhotos() {
            return photos;
        }

        public interface OnAddClickListener {
            void onAddClick();
        }

        private OnAddClickListener listener;

        public void setListener(OnAddClickListener listener) {
            this.listener = listener;
        }

        /**
         * With 3 photos, getItemCount is 4, so position 3 becomes the add cell and positions 0 to
         * 2 show photos.
         */
        @Override
        public void onBindViewHolder(PhotoViewHolder holder, final int position) {
            // The last item is the "add" button
            if (position == getItemCount() - 1) {
                holder.deleteView.setVisibility(View.GONE);
                holder.imageView.setVisibility(View.GONE);
                holder.addLayout.setVisibility(View.VISIBLE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onAddClick();
                        }
                    }
                });
            } else {
                holder.deleteView.setVisibility(View.VISIBLE);
                holder.imageView.setVisibility(View.VISIBLE);
                holder.addLayout.setVisibility(View.GONE);
                ImageLoader.getInstance().loadDefault(photos.get(position).getUrl(), holder.imageView);
                holder.deleteView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The captured position is removed and the whole list is rebound, so the
                        // remaining cells get listeners carrying their new positions.
                        photos.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
        }

        public void addPhotos(ArrayList<Photo> realSelectedPhotos) {
            // A null or empty selection returns early, so no needless refresh happens.
            if (realSelectedPhotos == null || realSelectedPhotos.size() <= 0) {
                return;
            }
            photos.addAll(realSelectedPhotos);
            notifyDataSetChanged();

        }

        public int getPhotoCount() {
            // Counts photos only, excluding the add cell, which is the number the capacity
            // arithmetic needs.
            return photos == null ? 0 : photos.size();
        }

        @Override
        public int getItemCount() {
            return photos == null ? 1 : photos.size() + 1;
        }

        /**
         * Type 0 marks photos and 1 the trailing add cell; onCreateViewHolder inflates the same
         * layout for both, and onBindViewHolder decides which views show.
         */
        @Override
        public int getItemViewType(int position) {
            if (position < photos.size()) {
                return 0;
            }
            return 1;
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.image_item, parent, false));
        }
    }

}
