/*
 * Shows an album as a three-column grid of photo cells and turns taps into listener events.
 * setAlbum passes the items through filterPhotos, where the subclass's shouldHide decides which
 * types drop out, then hands the result to the inner PhotoAdapter. PhotoViewHolder then renders
 * the cells one at a time. The same Photo objects sit in the caller's album, the filtered copy and
 * the adapter list, so duration and selected values written here are seen by all three. A tap on a
 * cell goes to PhotoActionListener, and a tap on its preview button goes to ItemClickListener with
 * the cell's position.
 */
package com.peltenix.album.selector;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.album.R;
import com.peltenix.album.data.Photo;
import com.peltenix.album.data.PhotoAlbum;
import com.peltenix.album.photopreview.ZoomMediaLoaderHolder;
import com.peltenix.eframework.ui.BetterRecyclerView;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DateUtils;
import com.peltenix.util.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of an album's photos. setAlbum keeps the album, and onCreateView shows it once the adapter is built.
 */
public abstract class EBasePhotoSectorFragment extends Fragment {

    private BetterRecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private PhotoAdapter adapter;
    private PhotoAlbum album;
    protected ItemClickListener itemClickListener;
    private PhotoActionListener photoActionListener;
    /**
     * filterPhotos copies this into every kept photo whose type contains "image". If it is not set
     * before setAlbum, those photos get 0.
     */
    protected long defaultDuration;
    /**
     * Only the exact value "select_style_icon" shows the selected mark. Any other string makes
     * bind use the masker overlay instead.
     */
    private String selectStyle = "select_style_icon";
    /**
     * Static, so every instance shares the value most recently computed in setupRecyclerView.
     */
    private static int itemSpacing;
    private int spanCount = 3;
    /**
     * Read only when a cell is tapped. It does not limit how many photos setSelectedPhotos marks.
     */
    private boolean multiSelect = true;

    private void dispatchPreview(Photo currentItem) {
        if (photoActionListener != null) {
            photoActionListener.onPhotoPreview(currentItem);
        }
    }

    private void dispatchSelect(Photo currentItem) {
        if (photoActionListener != null) {
            photoActionListener.onPhotoSelect(currentItem);
        }
    }


    /**
     * Returns the input itself when it is null or has no photos. Otherwise it returns a new
     * PhotoAlbum with the same id, name, cover and count, and count is not recomputed after
     * filtering. Entries with a null type are dropped before shouldHide is asked, so subclasses
     * never receive null.
     */
    private PhotoAlbum filterPhotos(PhotoAlbum album) {
        if (album == null || album.photos == null || album.photos.isEmpty()) {
            return album;
        }

        PhotoAlbum newAlbum = new PhotoAlbum(album.id, album.name, album.cover, album.count);
        newAlbum.photos = new ArrayList<>();
        for (int i = 0; i < album.photos.size(); i++) {
            Photo photo = album.photos.get(i);
            if (photo.type == null || shouldHide(photo.type)) {
                continue;
            }
            if (photo.type.contains("image")) {
                // This writes to the shared Photo, so the caller's album sees the new duration
                // too.
                photo.duration = defaultDuration;
            }
            newAlbum.photos.add(photo);
        }

        // Placeholders are counted after filtering. For example, 12 kept photos become 15 entries,
        // and bind renders the last three, which are null, as GONE.
        addPlaceholders(newAlbum.photos);

        return newAlbum;
    }


    // Lists of nine or more items get three empty cells appended
    private void addPlaceholders(List<Photo> ps) {
        if (ps == null || ps.size() < 9) return;
        for (int i = 0; i < 3; i++) {
            ps.add(null);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment's whole view is this RecyclerView filling its parent, and no layout file is
        // inflated for it.
        recyclerView = new BetterRecyclerView(getContext());
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        recyclerView.setLayoutParams(lp);
        setupRecyclerView();
        return recyclerView;
    }


    private void setupRecyclerView() {
        itemSpacing = DisplayUtil.dp2px(getContext(), 1.0F);
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
                // Every side gets the same spacing, so two neighbouring cells end up twice that
                // value apart while the outer edge gets it once.
                outRect.left = itemSpacing;
                outRect.top = itemSpacing;
                outRect.right = itemSpacing;
                outRect.bottom = itemSpacing;
            }
        });
        adapter = new PhotoAdapter();
        if (this.album != null) {
            adapter.setAlbum(album);
        }
        // Ids come from getItemId, which returns the position, so an item's id changes whenever
        // the list shifts.
        adapter.setHasStableIds(true);
        recyclerView.setAdapter(adapter);
    }

    /**
     * The base mode is "all", and subclasses override this to send their own mode string. position
     * indexes the filtered list, placeholders included.
     */
    protected void dispatchItemClick(int position, PhotoAlbum album) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(position, album, "all");
        }
    }

    public void setAlbum(PhotoAlbum album) {
        // The filtered album is stored even before the view exists, and setupRecyclerView later
        // hands this same object to the adapter.
        this.album = filterPhotos(album);
        if (adapter == null) {
            return;
        }
        adapter.setAlbum(this.album);
    }

    public void setItemClickListener(ItemClickListener clickListener) {
        this.itemClickListener = clickListener;
    }

    public void setPhotoActionListener(PhotoActionListener photoActionListener) {
        this.photoActionListener = photoActionListener;
    }

    /**
     * Does nothing until onCreateView has built the adapter, so selections sent earlier are
     * dropped rather than queued.
     */
    public void setSelectedPhotos(List<Photo> pathList) {

        if (adapter != null) {
            adapter.setSelectedPhotos(pathList);
            adapter.notifyDataSetChanged();
        }

    }

    public void setMultiSelect(boolean multiSelect) {
        this.multiSelect = multiSelect;
    }

    /**
     * Always receives a non-null type. Returning true removes that photo from the grid.
     */
    protected abstract boolean shouldHide(String type);

    public void setSelectStyle(String selectStyle) {
        this.selectStyle = selectStyle;
    }


    private class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {
        private List<Photo> photos = new ArrayList<>();
        /**
         * Attached to each cell's ivPreview. It reads the Integer position that bind stored as the
         * button's plain tag, and `album` here resolves to PhotoAdapter's own field.
         */
        private View.OnClickListener previewClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                Object tag = v.getTag();
                if (tag instanceof Integer) {
                    dispatchItemClick(((Integer) tag).intValue(), album);
                }
            }
        };

        /**
         * Attached to the whole cell view, and it reads the Photo stored under selectItemTagKey.
         * It only reports events and never changes item.selected, so the grid shows a new choice
         * only after setSelectedPhotos runs.
         */
        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                Object tag = v.getTag(selectItemTagKey);
                if (tag instanceof Photo) {
                    Photo item = (Photo) tag;
                    // 多选，或者单选时未选中预览
                    if (multiSelect || !item.selected) {
                        dispatchPreview(item);
                    } else {
                        // 单选且已选中就通知消除
                        dispatchSelect(item);
                    }

                }
            }
        };
        private PhotoAlbum album;

        /**
         * Replaces the whole list and redraws everything. A null album, or one without photos,
         * leaves an empty grid.
         */
        public void setAlbum(PhotoAlbum album) {
            this.album = album;
            photos.clear();
            if (album == null || album.photos == null || album.photos.isEmpty()) {
                notifyDataSetChanged();
                return;
            }
            // Placeholder nulls are copied along with the photos, so every walk over photos must
            // check for null.
            photos.addAll(album.photos);
            notifyDataSetChanged();
        }

        /**
         * A linear scan that returns the first non-null match. With duplicate paths, only the
         * first photo is marked, and path must not be null.
         */
        private Photo findByPath(String path) {
            for (int i = 0; i < photos.size(); i++) {
                Photo photo = photos.get(i);
                if (photo != null && path.equals(photo.path)) {
                    return photo;
                }
            }
            return null;
        }

        private void clearSelection() {
            for (int i = 0; i < photos.size(); i++) {
                Photo photo = photos.get(i);
                if (photo != null) {
                    photo.selected = false;
                }
            }
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.component_album_edit_photo_item, parent, false);
            // Listeners are attached once per created view, not on every bind. Per-position data
            // reaches them through the tags that bind sets.
            view.setOnClickListener(itemClickListener);
            view.findViewById(R.id.ivPreview).setOnClickListener(previewClickListener);

            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(final PhotoViewHolder holder, final int position) {
            holder.bind(photos.get(position), position);
        }

        /**
         * pathList must not be null. Every flag is cleared first, so the call replaces the
         * selection rather than adding to it. Entries are matched by path, not by identity, and
         * null entries or empty paths are skipped.
         */
        public void setSelectedPhotos(List<Photo> pathList) {
            clearSelection();
            for (int i = 0; i < pathList.size(); i++) {
                Photo item = pathList.get(i);
                if (item == null || TextUtils.isEmpty(item.path)) {
                    continue;
                }
                Photo findItem = findByPath(item.path);
                if (findItem != null) {
                    findItem.selected = true;
                }
            }
        }

        @Override
        public int getItemCount() {
            return photos.size();
        }

        @Override
        public long getItemId(final int position) {
            return position;
        }


    }

    /**
     * Using a keyed tag lets the Photo sit on the item view separately from any plain tag.
     */
    private static final int selectItemTagKey = R.id.tag_select_item;

    private class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView picture;
        private TextView durationView;
        private ImageView previewButton;
        private TextView selectedMark;
        private View masker;

        private PhotoViewHolder(View itemView) {
            super(itemView);
            picture = itemView.findViewById(R.id.ivPic);
            durationView = itemView.findViewById(R.id.tvDuration);
            previewButton = itemView.findViewById(R.id.ivPreview);
            selectedMark = itemView.findViewById(R.id.ivSelected);
            masker = itemView.findViewById(R.id.vMasker);
        }


        /**
         * Holders are recycled, so each branch sets every visibility. A view last used as a hidden
         * placeholder, or one shown as selected, must be reset when it displays another photo.
         */
        private void bind(Photo photo, int position) {
            if (photo == null) {
                itemView.setVisibility(View.GONE);
                return;
            }

            if ("select_style_icon".equals(selectStyle)) {
                masker.setVisibility(View.GONE);
                if (photo.selected) {
                    selectedMark.setVisibility(View.VISIBLE);
                } else {
                    selectedMark.setVisibility(View.GONE);
                }
            } else {
                selectedMark.setVisibility(View.GONE);
                if (photo.selected) {
                    masker.setVisibility(View.VISIBLE);
                } else {
                    masker.setVisibility(View.GONE);
                }
            }

            itemView.setTag(selectItemTagKey, photo);
            itemView.setVisibility(View.VISIBLE);
            previewButton.setTag(position);
            // Throws NullPointerException if ZoomMediaLoaderHolder.setLoader has not run. It
            // passes no fragment and no callback.
            ZoomMediaLoaderHolder.getInstance().getLoader().load(null, photo.path, picture, null);
            // Duration shows only for a non-image type with a non-zero value. For example, an
            // image given defaultDuration 3000 still shows none, while a video with 3000 shows
            // DateUtils.formatDuration(3000).
            if (photo.duration == 0 || (!TextUtils.isEmpty(photo.type) && photo.type.contains("image"))) {
                durationView.setVisibility(View.GONE);
            } else {
                durationView.setVisibility(View.VISIBLE);
                String timeStr = DateUtils.formatDuration(photo.duration);
                durationView.setText(timeStr);

            }

        }

        @Override
        public void onClick(View v) {
            if (ClickUtils.isFastClick(v)) {
                return;
            }
        }
    }

    /**
     * Receives taps on a whole cell. Which method fires depends on multiSelect and the photo's
     * selected flag.
     */
    public interface PhotoActionListener {
        void onPhotoPreview(Photo photo);

        void onPhotoSelect(Photo photo);
    }

    /**
     * Receives preview-button taps along with the filtered album and the mode string chosen by the
     * concrete fragment.
     */
    public interface ItemClickListener {
        void onItemClick(int position, PhotoAlbum album, String mode);
    }
}
