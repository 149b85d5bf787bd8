/*
 * Full-screen pager over a list of media paths, opened at a given index. A ViewPager2 hosts
 * PhotoPagerAdapter, which loads each thumbnail; entries containing ".mp4" also show a pause icon
 * and open VideoPlayActivity on tap. On a fresh start the list and index come from the intent, and
 * after recreation they come from the saved state. onPageSelected keeps the index current, so
 * onSaveInstanceState stores the page the user is actually on.
 */
package com.vallarex.order.other.comment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.views.BaseTitleView;
import com.vallarex.businessbase.views.VideoPlayActivity;
import com.vallarex.order.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailActivity extends BaseFragmentActivity {

    /**
     * onCreate replaces this list with one taken from the bundle or the intent. It is cast to
     * ArrayList when passed to the adapter and when saved.
     */
    private List<String> photoUrls = new ArrayList<>();
    private int currentPosition;

    /**
     * The "listUrl" and "position" extras are the same keys onCreate and onSaveInstanceState use.
     */
    public static void start(Context context, ArrayList<String> imagesPath, int position) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("listUrl", imagesPath);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_photo_viewpager_activity);
        StatusBarUtils.setLightTransparentStatusBar(this);
        StatusBarUtils.setLightStatusBar(this, false, true);

        BaseTitleView titleView = findViewById(R.id.titleView);
        ViewGroup.MarginLayoutParams layoutParams
                = (ViewGroup.MarginLayoutParams) titleView.getLayoutParams();
        // Gives the title view a top margin equal to the status bar height, which places it below
        // the transparent status bar.
        layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);

        // Saved state is used in preference to the intent, so the page the user reached survives
        // recreation. A missing position falls back to 0.
        if (savedInstanceState != null) {
            photoUrls = savedInstanceState.getStringArrayList("listUrl");
            currentPosition = savedInstanceState.getInt("position", 0);
        } else {
            photoUrls = getIntent().getStringArrayListExtra("listUrl");
            currentPosition = getIntent().getIntExtra("position", 0);
        }

        ViewPager2 viewPager = findViewById(R.id.viewpager2);
        PhotoPagerAdapter adapter = new PhotoPagerAdapter();
        // setPhotos copies the entries into the adapter's own list, so a null list gives an empty
        // pager.
        adapter.setPhotos((ArrayList<String>) photoUrls);
        viewPager.setAdapter(adapter);
        // The index is set after the adapter so there are pages for it to land on.
        viewPager.setCurrentItem(currentPosition);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // Tracking the selected page here is what lets a restored screen reopen on the
                // same item.
                currentPosition = position;
            }
        });
    }

    @Override
    protected void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArrayList("listUrl", (ArrayList<String>) photoUrls);
        outState.putInt("position", currentPosition);
    }

    /**
     * Holder for one page: the image and the pause overlay that marks a video.
     */
    public static class PhotoPageViewHolder extends RecyclerView.ViewHolder {

        private ImageView photoImage;
        private ImageView pauseIcon;

        public PhotoPageViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View itemView) {
            photoImage = (ImageView) itemView.findViewById(R.id.imgPhoto);
            pauseIcon = (ImageView) itemView.findViewById(R.id.imgPause);
        }
    }

    /**
     * Holds its own copy of the paths. setPhotos clears the copy and refills it before refreshing.
     */
    public static class PhotoPagerAdapter extends RecyclerView.Adapter<PhotoPageViewHolder> {

        private ArrayList<String> photoUrls = new ArrayList<>();

        @Override
        public void onBindViewHolder(@NonNull PhotoPageViewHolder viewHolder, int position) {
            final String url = photoUrls.get(position);
            ImageLoader.getInstance().loadThumbnail(url, viewHolder.photoImage);

            // A path containing ".mp4" or ".MP4" counts as a video, and a tap passes the path to
            // VideoPlayActivity as both arguments. Otherwise the click listener is cleared so a
            // recycled holder keeps no video handler from an earlier page.
            if (url.contains(".mp4") || url.contains(".MP4")) {
                viewHolder.pauseIcon.setVisibility(View.VISIBLE);
                viewHolder.itemView.setOnClickListener(v -> VideoPlayActivity.launch(viewHolder.itemView.getContext(),url,url));
            } else {
                viewHolder.pauseIcon.setVisibility(View.GONE);
                viewHolder.itemView.setOnClickListener(null);
            }
        }

        public void setPhotos(ArrayList<String> urls) {
            photoUrls.clear();
            // Null or empty input leaves the list cleared, and the pager still refreshes to show
            // no pages.
            if (urls != null && urls.size() > 0) {
                photoUrls.addAll(urls);
            }

            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            // Equals the number of stored paths, with no extra tile.
            return photoUrls == null ? 0 : photoUrls.size();
        }

        @NonNull
        @Override
        public PhotoPageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_photo_detail_view, parent, false);
            return new PhotoPageViewHolder(v);
        }
    }
}
