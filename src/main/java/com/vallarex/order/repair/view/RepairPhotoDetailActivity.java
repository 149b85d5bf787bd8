/*
 * Shows a full-screen, swipeable pager of order photos, opened through launch with a list of
 * AnswerListBean items and a start index. onCreate reads the list and index from the saved state
 * when the activity is recreated, and otherwise from the launching Intent; both sources use the
 * keys "listUrl" and "position". It then hands the list to PhotoAdapter, which binds each item's
 * value as an image URL into a PhotoViewHolder. A page callback keeps the position field, the
 * "n/total" title and the ratio text in step with the visible page. onSaveInstanceState writes the
 * same two keys back, so recreation resumes on that page.
 */
package com.vallarex.order.repair.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.order.R;
import com.vallarex.order.other.sure.net.AnswerBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RepairPhotoDetailActivity extends BaseFragmentActivity {

    /**
     * Replaced in onCreate by the list from the Intent or the saved state; the adapter keeps its
     * own separate list filled from this one.
     */
    private List<AnswerBean.AnswerListBean> photoList = new ArrayList<>();
    /**
     * Zero-based index of the shown page, kept current by the page callback so that
     * onSaveInstanceState stores the page actually on screen.
     */
    private int position;

    private TextView titleText;
    private TextView ratioText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate and before setContentView, because Android rejects window
        // feature requests once content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.order_photo_detail_activity);
        StatusBarUtils.setFullScreenTransparent(this);
        RelativeLayout topLayout = findViewById(R.id.root);
        ImageView closeImg = findViewById(R.id.ivClose);
        titleText = findViewById(R.id.tvTitle);
        ratioText = findViewById(R.id.tvName);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topLayout.getLayoutParams();
        // Top margin is 36dp minus the status bar height; at density 3 with a 72px status bar this
        // gives 108 - 72 = 36px.
        layoutParams.topMargin = DisplayUtil.dp2px(this, 36.0f) - StatusBarUtils.getStatusBarHeight(this);

        // A recreated activity restores from the bundle rather than the Intent, so a page reached
        // by swiping survives rotation.
        if (savedInstanceState != null) {
            photoList = (List<AnswerBean.AnswerListBean>) savedInstanceState.getSerializable("listUrl");
            position = savedInstanceState.getInt("position", 0);
        } else {
            photoList = (List<AnswerBean.AnswerListBean>) getIntent().getSerializableExtra("listUrl");
            position = getIntent().getIntExtra("position", 0);
        }

        // One-based counter: starting at position 2 of five photos shows "3/5".
        titleText.setText((position + 1) + "/" + photoList.size());
        // The ratio line stays hidden unless the starting photo has a non-empty ratio; the loop
        // only inspects the item at position.
        ratioText.setVisibility(View.GONE);
        if (photoList != null) {
            for (int i = 0; i < photoList.size(); i++) {
                if (i == position) {
                    String ratio = photoList.get(i).getRatio();
                    if (!TextUtils.isEmpty(ratio)) {
                        ratioText.setVisibility(View.VISIBLE);
                        ratioText.setText(ratio);
                    }
                    break;
                }
            }
        }

        ViewPager2 viewPager2 = findViewById(R.id.viewpager2);
        PhotoAdapter adapter = new PhotoAdapter();
        adapter.setData(photoList);
        viewPager2.setAdapter(adapter);
        // Passing false jumps straight to the start page without a smooth-scroll animation.
        viewPager2.setCurrentItem(position, false);

        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Visibility of the ratio line is fixed by the starting photo; page changes rewrite only
        // its text and the counter.
        viewPager2.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // The callback parameter shadows the field, so the outer instance is named
                // explicitly.
                RepairPhotoDetailActivity.this.position = position;
                titleText.setText((position + 1) + "/" + photoList.size());
                ratioText.setText(photoList.get(position).getRatio());
            }
        });

        // When a ratio is shown, it is placed 20dp below the vertical middle of the screen and the
        // pager's bottom margin becomes 78dp; a 2000px screen at density 3 puts the text's top
        // margin at 1000 + 60 = 1060px.
        if (ratioText.getVisibility() == View.VISIBLE) {
            RelativeLayout.LayoutParams seekLayoutParams = (RelativeLayout.LayoutParams) ratioText.getLayoutParams();
            seekLayoutParams.topMargin = DisplayUtil.getScreenHeight(this) / 2 + DisplayUtil.dp2px(this, 20.0f);
            ratioText.setLayoutParams(seekLayoutParams);

            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) viewPager2.getLayoutParams();
            layoutParams2.bottomMargin = DisplayUtil.dp2px(this, 78.0f);
            viewPager2.setLayoutParams(layoutParams2);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Pages one image per item from its own list, so later changes to the caller's list do not
     * appear until setData runs again.
     */
    public static class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder> {

        private List<AnswerBean.AnswerListBean> photos = new ArrayList<>();

        /**
         * Clears first, so a null or empty list leaves zero pages, then redraws every item.
         */
        public void setData(List<AnswerBean.AnswerListBean> list) {
            photos.clear();
            if (list != null && list.size() > 0) {
                photos.addAll(list);
            }
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return photos == null ? 0 : photos.size();
        }

        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.order_photo_detail_item, parent, false);
            return new PhotoViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PhotoViewHolder holder, int position) {
            // Loads the item's getValue URL into the page image with ImageLoader's loadDefault,
            // for gif and other suffixes alike.
            String url = photos.get(position).getValue();
            if (url.endsWith("gif") || url.endsWith("GIF")) {
                ImageLoader.getInstance().loadDefault(url, holder.imageView);
            } else {
                ImageLoader.getInstance().loadDefault(url, holder.imageView);
            }
        }
    }

    /**
     * Holds the item layout's image view, looked up once when the holder is created so that
     * binding can reuse it.
     */
    public static class PhotoViewHolder extends RecyclerView.ViewHolder {

        private ImageView imageView;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            initViews(itemView);
        }

        private void initViews(View view) {
            imageView = view.findViewById(R.id.imgPhoto);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as launch, so onCreate reads either source the same way; the cast
        // requires the list to be an ArrayList.
        outState.putSerializable("listUrl", (ArrayList<AnswerBean.AnswerListBean>) photoList);
        outState.putInt("position", position);
    }


    /**
     * 启动当前Activity
     * @param context 上下文
     * @param list    图片地址集合
     * @param position  当前图片的位置
     */
    public static void launch(Context context, List<AnswerBean.AnswerListBean> list, int position) {
        // The list must be Serializable for the cast; position is zero-based and sets both the
        // start page and the counter.
        Intent intent = new Intent(context, RepairPhotoDetailActivity.class);
        intent.putExtra("listUrl", (Serializable) list);
        intent.putExtra("position", position);
        context.startActivity(intent);
    }
}
