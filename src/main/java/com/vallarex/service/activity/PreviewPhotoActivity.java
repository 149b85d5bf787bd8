/*
 * Shows the image entries of an UploadFileInfo list page by page in a ViewPager2, lets the user
 * delete pages, and reports which entries were deleted. start passes the list, a start position
 * and currentPosition. onCreate restores these from saved state or from the intent, keeps only
 * type 0 entries, and maps the start position into that filtered list. A page callback keeps
 * position and the "n/total" title in step with swipes. Delete records the entry's index, removes
 * it from photoList and rebinds the adapter; back, or deleting the last photo, returns
 * deletedPhotos and currentPosition. onSaveInstanceState keeps all of this across recreation.
 */
package com.vallarex.service.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.service.R;
import com.vallarex.service.bean.UploadFileInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 照片预览
 *
 */
public class PreviewPhotoActivity extends BaseFragmentActivity
{
    /**
     * Binds each UploadFileInfo's file path into one full-page image view.
     */
    public static class PhotoAdapter extends RecyclerView.Adapter<PhotoViewHolder>
    {

        /**
         * The adapter keeps its own copy of the list, so changes to the activity's photoList only
         * appear after another setPhotos call.
         */
        private ArrayList<UploadFileInfo> photos = new ArrayList<>();

        /**
         * Replaces the contents with the given list. Passing null leaves the adapter empty, and
         * the pager is then redrawn.
         */
        public void setPhotos(ArrayList<UploadFileInfo> photos)
        {
            this.photos.clear();
            if (null != photos) {
                this.photos.addAll(photos);
            }
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount()
        {
            return null == photos ? 0 : photos.size();
        }


        @Override
        public PhotoViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
        {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.service_preview_photo_view, parent, false);
            PhotoViewHolder viewHolder = new PhotoViewHolder(view);
            return viewHolder;
        }


        @Override
        public void onBindViewHolder(final PhotoViewHolder holder, int position)
        {

            // Only the file path of each entry is used for display.
            String path = photos.get(position).getFilePath();
            ImageLoader.getInstance().loadDefault(path, holder.photoView);
        }
    }


    public static class PhotoViewHolder extends RecyclerView.ViewHolder
    {
        ImageView photoView;


        public PhotoViewHolder(View itemView)
        {
            super(itemView);
            initViews(itemView);
        }


        private void initViews(View itemView)
        {
            photoView = (ImageView) itemView.findViewById(R.id.imgPhoto);
        }
    }


    ViewPager2 viewPager;

    PhotoAdapter adapter;

    /**
     * Index of the visible page within the filtered photoList. Both the title and the delete
     * button use it.
     */
    private int position;

    /**
     * Caller value passed back unchanged under "key_position". Nothing on this page alters it.
     */
    private int currentPosition;

    private RelativeLayout titleLayout;


    private LinearLayout backLayout;

    private TextView titleText;

    private ImageView deleteButton;

    /**
     * Index strings of deleted entries, in the order they were deleted, returned under
     * "delete_photo".
     */
    private ArrayList<String> deletedPhotos = new ArrayList<>();


    /**
     * Called by system back, the back button and deleting the last photo. It returns RESULT_OK
     * even when nothing was deleted.
     */
    private void finishWithResult()
    {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("delete_photo", deletedPhotos);
        intent.putExtra("key_position", currentPosition);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }


    @Override
    public void onBackPressed()
    {
        // System back returns the deletion result instead of cancelling.
        finishWithResult();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_photo_viewpager_activity);
        StatusBarUtils.setFullScreenTransparent(this);
        StatusBarUtils.setLightStatusBar(this, false, true);
        titleLayout = (RelativeLayout) findViewById(R.id.lineTitle);
        backLayout = (LinearLayout) findViewById(R.id.ll_back);
        titleText = (TextView) findViewById(R.id.tvTopTitle);
        deleteButton = (ImageView) findViewById(R.id.deleteIv);
        backLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Repeated quick taps are ignored.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                finishWithResult();
            }
        });

        deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // Example: with photos A, B, C and page 2 (C) showing, C's index is recorded, the
                // list becomes A, B, and position drops to 1, so the title reads "2/2". Deleting A
                // on page 0 keeps position 0, which now shows B.
                deletedPhotos.add(photoList.get(position).getIndex());
                photoList.remove(position);
                if (photoList.size() > 0) {
                    if (position > 0) {
                        position--;
                    }
                    updateTitle();
                    // The adapter holds a copy, so the shortened list must be set again. The pager
                    // then jumps to position without animation.
                    adapter.setPhotos((ArrayList<UploadFileInfo>) photoList);
                    viewPager.setCurrentItem(position, false);
                }
                else {
                    finishWithResult();
                }
            }
        });

        // The window is full screen and transparent, so the title bar is moved down by the status
        // bar height and given 12dp and 18dp side margins.
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) titleLayout.getLayoutParams();
        marginLayoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
        marginLayoutParams.leftMargin = DisplayUtil.dp2px(this, 12F);
        marginLayoutParams.rightMargin = DisplayUtil.dp2px(this, 18F);
        // Saved state takes priority over the intent, so deletions and the current page survive
        // recreation.
        if (null != savedInstanceState) {
            photoList = (ArrayList<UploadFileInfo>) savedInstanceState.getSerializable("listUrl");
            position = savedInstanceState.getInt("position", 0);
            currentPosition = savedInstanceState.getInt("currentPosition", 0);
            deletedPhotos = savedInstanceState.getStringArrayList("deletedPhotos");
        }
        else {
            photoList = (ArrayList<UploadFileInfo>) getIntent().getSerializableExtra("listUrl");
            position = getIntent().getIntExtra("position", 0);
            currentPosition = getIntent().getIntExtra("currentPosition", 0);
        }
        // keep only photos (type 0) and map the start position into the filtered list
        int index = -1;
        // Example: for types [1, 0, 0] and a start position of 2, i=1 makes index 0 and i=2 makes
        // index 1, so position becomes 1. If the entry at the start position is not type 0,
        // position keeps its original value.
        ArrayList<UploadFileInfo> temp = new ArrayList<>();
        for (int i = 0; i < photoList.size(); i++) {
            UploadFileInfo uploadFileInfo = photoList.get(i);
            if (uploadFileInfo.getType() == 0) {
                temp.add(uploadFileInfo);
                index++;
                if (i == position) {
                    position = index;
                }
            }
        }
        // The list is filtered in place, so photoList stays the same object that the delete
        // handler and onSaveInstanceState read.
        photoList.clear();
        photoList.addAll(temp);
        updateTitle();

        viewPager = (ViewPager2) findViewById(R.id.viewpager2);
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {

            @Override
            public void onPageScrollStateChanged(int state)
            {
                super.onPageScrollStateChanged(state);
            }


            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
            {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }


            @Override
            public void onPageSelected(int index)
            {
                super.onPageSelected(index);
                // Keeps position matched to the page the user swiped to, so delete removes the
                // visible photo.
                PreviewPhotoActivity.this.position = index;
                updateTitle();
            }
        });

        adapter = new PhotoAdapter();
        adapter.setPhotos((ArrayList<UploadFileInfo>) photoList);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(position, false);
        // The pager's first child is its internal RecyclerView. Turning off its overscroll removes
        // the edge glow.
        viewPager.getChildAt(0).setOverScrollMode(RecyclerView.OVER_SCROLL_NEVER);
    }


    /**
     * Example: position 0 in a list of 3 shows "1/3".
     */
    private void updateTitle()
    {
        titleText.setText((position + 1) + "/" + photoList.size());
    }

    /**
     * Holds the filtered type 0 entries from onCreate onward.
     */
    private  List<UploadFileInfo> photoList = new ArrayList<>();

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putSerializable("listUrl", (Serializable) photoList);
        outState.putInt("position", position);
        outState.putInt("currentPosition", currentPosition);
        outState.putStringArrayList("deletedPhotos", deletedPhotos);
    }


    /**
     * 启动相关activity
     */
    public static void start(Context context, ArrayList<UploadFileInfo> photoList, int position, int currentPosition)
    {
        // Uses fixed request code 4. The context is cast to Activity to start the page for a
        // result.
        Intent intent = new Intent(context, PreviewPhotoActivity.class);
        intent.putExtra("listUrl", photoList);
        intent.putExtra("position", position);
        intent.putExtra("currentPosition", currentPosition);
        ((Activity) context).startActivityForResult(intent, 4);
    }
}
