/*
 * Lays out answer thumbnails in rows that wrap, and opens a viewer when one is tapped. setPhotos
 * hides the view for an empty list, or otherwise hands the entries to PhotoAdapter, which copies
 * them and rebinds. While binding, an entry of type 5 gets a play icon and opens the video player
 * on tap. An entry of type 4 opens the photo detail screen on that photo among all type-4 entries,
 * and other types show the image but do nothing on tap.
 */
package com.vallarex.order.subscribe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.views.VideoPlayActivity;
import com.vallarex.order.R;
import com.vallarex.order.other.comment.PhotoDetailActivity;
import com.vallarex.order.subscribe.net.data.OrderBriefData;
import com.google.android.flexbox.FlexboxLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class SubscribePhotoView extends RecyclerView {
    private PhotoAdapter adapter;
    public SubscribePhotoView(Context context) {
        this(context, null);
    }

    private void init(Context context) {
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(context);
        // In the flexbox constants 0 is the row direction and 1 is wrap, so items run across and
        // continue on the next line when a row is full.
        layoutManager.setFlexDirection(0);
        layoutManager.setFlexWrap(1);
        /*设置布局管理器*/
        setLayoutManager(layoutManager);
        adapter = new PhotoAdapter();
        setAdapter(adapter);
    }

    public SubscribePhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribePhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setPhotos(List<OrderBriefData.BriefQAListBean.AnswerListBean> items) {
        if (!StringUtils.isNotEmpty(items)) {
            // Hiding keeps the adapter's old items; they show again only after a later non-empty
            // call.
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            // The cast needs the caller to pass an ArrayList; any other List type throws
            // ClassCastException here.
            adapter.setItems((ArrayList<OrderBriefData.BriefQAListBean.AnswerListBean>) items);
        }
    }

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        private ImageView imageView;
        private ImageView playIconView;

        public PhotoViewHolder(@NonNull View itemView) {
            super(itemView);
            bindViews(itemView);
        }

        private void bindViews(View view) {
            imageView = view.findViewById(R.id.imgItem);
            playIconView = view.findViewById(R.id.imgPlay);
        }
    }

    public static class PhotoAdapter extends Adapter<PhotoViewHolder> {
        private ArrayList<OrderBriefData.BriefQAListBean.AnswerListBean> items = new ArrayList<>();

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        public void setItems(ArrayList<OrderBriefData.BriefQAListBean.AnswerListBean> items) {
            this.items.clear();
            this.items.addAll(items);
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public PhotoViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.order_subscribe_upload_item, viewGroup, false);
            return new PhotoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull PhotoViewHolder photoViewHolder, int i) {
            OrderBriefData.BriefQAListBean.AnswerListBean answerBean = items.get(i);
            if (answerBean != null) {
                // Both branches set visibility because holders are reused, so a row that showed a
                // video must lose the icon when it is rebound to a photo.
                if (answerBean.getType() != 5) {
                    photoViewHolder.playIconView.setVisibility(GONE);
                } else {
                    photoViewHolder.playIconView.setVisibility(VISIBLE);
                }

                ImageLoader.getInstance().loadDefault(answerBean.getValue(), photoViewHolder.imageView);
                // A new listener replaces the old one on every bind, capturing this entry and the
                // position i it was bound at.
                photoViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ClickUtils.isFastClick(v)) {
                            return;
                        }

                        if (answerBean.getType() == 4) {
                            openPhotoDetail(i, photoViewHolder.itemView.getContext());
                        } else {
                            if (answerBean.getType() == 5) {
                                VideoPlayActivity.launch(photoViewHolder.itemView.getContext(), answerBean.getValue(), answerBean.getValue());
                            }
                        }
                    }
                });
            }
        }

        /**
         * Collects the values of all type-4 entries in list order and counts how many of them come
         * before currentPos, which gives the tapped photo's index in imageList. Example: types [5,
         * 4, 5, 4] with currentPos 3 give two images and photoPos 1, so the detail screen opens on
         * the second image.
         */
        private void openPhotoDetail(int currentPos, Context context) {
            ArrayList<String> imageList = new ArrayList<>();
            int photoPos = 0;
            if (StringUtils.isNotEmpty(items)) {
                for (int i = 0; i < items.size(); i++) {
                    OrderBriefData.BriefQAListBean.AnswerListBean answerBean = items.get(i);
                    if (answerBean != null && answerBean.getType() == 4) {
                        if (i < currentPos) {
                            photoPos++;
                        }
                        imageList.add(answerBean.getValue());
                    }
                }
            }

            PhotoDetailActivity.start(context, imageList, photoPos);
        }
    }
}
