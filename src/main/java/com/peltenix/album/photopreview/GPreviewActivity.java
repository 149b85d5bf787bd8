/*
 * Shows the photos handed over in the intent as swipeable full-screen pages with a "n/total"
 * indicator. onCreate reads the photo list, starting index and two flags from the extras that
 * GPreviewBuilder writes, then builds each page in code inside the pager adapter. Images are drawn
 * by the loader held in ZoomMediaLoaderHolder. A video page gets a play label that passes the file
 * path to the builder's static urlCallback. The page-change listener and the explicit call after
 * setCurrentItem keep the indicator in step with the current page.
 */
package com.peltenix.album.photopreview;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.peltenix.album.R;
import com.peltenix.album.data.Photo;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Full-screen pages of the photos handed over by GPreviewBuilder; a video page offers to play it
 * through the builder's UrlCallback.
 */
public class GPreviewActivity extends FragmentActivity {
    static final String KEY_PHOTOS = "preview_photos";
    static final String KEY_INDEX = "preview_index";
    static final String KEY_NUMBER_INDICATOR = "preview_number_indicator";
    static final String KEY_SINGLE_FLING = "preview_single_fling";

    private ArrayList<Photo> photos;
    private TextView indicator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.album_preview_activity);
        // A missing extra becomes an empty list, so getCount and the indicator never work on null.
        photos = getIntent().getParcelableArrayListExtra(KEY_PHOTOS);
        if (photos == null) {
            photos = new ArrayList<>();
        }
        boolean singleFling = getIntent().getBooleanExtra(KEY_SINGLE_FLING, false);
        indicator = findViewById(R.id.tvIndicator);
        // The indicator shows unless the builder asked for the dot type; with no extra it defaults
        // to visible.
        indicator.setVisibility(getIntent().getBooleanExtra(KEY_NUMBER_INDICATOR, true) ? View.VISIBLE : View.GONE);
        ViewPager pager = findViewById(R.id.vpPreview);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the page view itself as the key object, so identity is
                // the match.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                final Photo photo = photos.get(position);
                FrameLayout page = new FrameLayout(container.getContext());
                ImageView image = new ImageView(container.getContext());
                image.setScaleType(ImageView.ScaleType.FIT_CENTER);
                page.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                // Every page, video or image, loads photo.path into the image view.
                ZoomMediaLoaderHolder.getInstance().getLoader().load(null, photo.path, image, null);
                if (singleFling) {
                    // With the flag set, a tap on the image closes the whole preview.
                    image.setOnClickListener(v -> finish());
                }
                // Any MIME type containing "video", such as "video/mp4", gets the play label; a
                // null type is treated as an image.
                if (photo.type != null && photo.type.contains("video")) {
                    TextView play = new TextView(container.getContext());
                    play.setText("播放");
                    play.setTextColor(0xFFFFFFFF);
                    play.setBackgroundColor(0x99000000);
                    play.setPadding(40, 20, 40, 20);
                    play.setOnClickListener(v -> {
                        // The static callback is read at tap time, so it is the one set by the
                        // most recent builder; when none is set the tap does nothing.
                        if (GPreviewBuilder.urlCallback != null) {
                            GPreviewBuilder.urlCallback.onUrl(photo.path);
                        }
                    });
                    page.addView(play, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                }
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the page view that instantiateItem added, the same object it returned.
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int index = getIntent().getIntExtra(KEY_INDEX, 0);
        // Jumping without animation to the start index may not fire onPageSelected, for example
        // when the index is 0 and already current, so the indicator is set directly below from the
        // pager's actual position.
        pager.setCurrentItem(index, false);
        showIndex(pager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Shows a 1-based position: the third of five photos (position 2) reads "3/5".
        indicator.setText(String.format(Locale.CHINA, "%d/%d", position + 1, photos.size()));
    }
}
