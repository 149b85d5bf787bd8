/*
 * Binds each ProductData to a card with title, subtitle, channel tags, cover thumbnail and an
 * inline VideoView. Each ViewHolder builds its own StandardController carrying a
 * VideoControlComponent, a VideoCompletedView and a VideoProgressView. At bind time the progress
 * view gets the row's play button and cover image, so it can drive them from player states. Rows
 * register their VideoView with VideoViewManager under the product id, and under the "videoView"
 * key when play is tapped. Card and full-screen taps open ProductPlayActivity, the take button
 * opens the "item/detail" Flutter page, and players are released when rows leave the window.
 */
package com.vallarex.product.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.Logger;
import com.peltenix.util.StringUtils;
import com.peltenix.util.TextViewUtils;
import com.vallarex.businessbase.util.FlutterRouter;
import com.vallarex.playercore.factory.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.vallarex.product.ProductPlayActivity;
import com.vallarex.product.R;
import com.vallarex.product.net.data.ProductData;
import com.vallarex.videoplayer.controller.component.VideoControlComponent;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ProductAdapter extends RecyclerView.Adapter<ProductAdapter.ViewHolder>
{
        /**
         * The same list instance the activity mutates; the adapter never copies it, so changes
         * show up after notifyDataSetChanged.
         */
        private ArrayList<ProductData> products;

        /**
         * Player, controller and components are set up once per holder here, not per bind, so a
         * recycled holder keeps them and only its data and listeners change.
         */
        public static class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView fullScreenButton;
            private LinearLayout channelLayout;
            private RoundedImageView coverImage;
            private VideoProgressView clickProgressView;
            private StandardController controller;
            private ProgressBar progressView;
            private RelativeLayout videoContainer;
            private VideoView videoView;
            private TextView subtitleView;
            private TextView takeButton;
            private TextView titleView;
            private ImageView playButton;

            public ViewHolder(View itemView) {
                super(itemView);
                bindViews(itemView);
            }

            private void bindViews(View itemView) {
                this.videoView = (VideoView) itemView.findViewById(R.id.videoPlay);
                this.coverImage = (RoundedImageView) itemView.findViewById(R.id.imgCover);
                this.titleView = (TextView) itemView.findViewById(R.id.tvVideoTitle);
                this.progressView = (ProgressBar) itemView.findViewById(R.id.progressNow);
                this.videoContainer = (RelativeLayout) itemView.findViewById(R.id.reVideo);
                this.subtitleView = (TextView) itemView.findViewById(R.id.tvFoodType);
                this.takeButton = (TextView) itemView.findViewById(R.id.tvTake);
                this.playButton = (ImageView) itemView.findViewById(R.id.imgProductPlayer);
                this.fullScreenButton = (ImageView) itemView.findViewById(R.id.imgFullScreen);
                this.channelLayout = (LinearLayout) itemView.findViewById(R.id.lineChannel);
                // The progress view is created in code rather than found in the row, and gets the
                // row's ProgressBar now. Its cover and play button are assigned later, in
                // onBindViewHolder.
                VideoProgressView progressView2 = new VideoProgressView(itemView.getContext());
                this.clickProgressView = progressView2;
                progressView2.setmVideoProgress(this.progressView);
                this.videoView.setPlayerFactory(new PlayerFactory());
                this.videoView.setEnableAudioFocus(true);
                this.videoView.setScreenScaleType(VideoView.SCREEN_SCALE_CENTER_CROP);
                // The controller is given the row's full-screen button so it can show or hide it
                // by play state.
                this.controller = new StandardController(itemView.getContext(), this.fullScreenButton);
                VideoControlComponent videoControl = new VideoControlComponent(itemView.getContext());
                this.controller.addControlComponent(videoControl);
                this.controller.addControlComponent(new VideoCompletedView(itemView.getContext()));
                this.controller.addControlComponent(this.clickProgressView);
                this.controller.setEnableOrientation(false);
                this.videoView.setVideoController(this.controller);
            }
        }

        public ProductAdapter(ArrayList<ProductData> arrayList) {
            this.products = arrayList;
        }

        /**
         * Old tag views are removed first, so a recycled row does not keep tags from its previous
         * item. When isNotEmpty is false the layout is emptied and hidden.
         */
        private void bindChannels(List<ProductData.ChannelsBean> channels, LinearLayout tagsLayout) {
            if (StringUtils.isNotEmpty(channels)) {
                tagsLayout.setVisibility(View.VISIBLE);
                tagsLayout.removeAllViews();
                for (int i = 0; i < channels.size(); i++) {
                    TextView textView = (TextView) LayoutInflater.from(tagsLayout.getContext()).inflate(R.layout.product_item_channel_view, tagsLayout, false);
                    textView.setText(channels.get(i).getValueDesc());
                    tagsLayout.addView(textView);
                }
                return;
            }
            tagsLayout.removeAllViews();
            tagsLayout.setVisibility(View.GONE);
        }

        @Override
        public void onViewAttachedToWindow(ViewHolder holder) {
            super.onViewAttachedToWindow(holder);
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, int position) {
            // A null entry skips binding entirely, leaving whatever the holder showed for its
            // previous item.
            final ProductData product = this.products.get(position);
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams();
            if (product != null) {
                TextViewUtils.setTextOrHide(holder.titleView, product.getCaseTitle());
                if (StringUtils.isNotBlank(product.getCaseSubTitle())) {
                    holder.subtitleView.setText(product.getCaseSubTitle());
                    holder.subtitleView.setVisibility(View.VISIBLE);
                } else {
                    holder.subtitleView.setVisibility(View.GONE);
                }
                // Each bind installs a new click listener on the play button, replacing the one
                // from the previous item.
                holder.clickProgressView.setImgPlay(holder.playButton);
                ViewGroup.MarginLayoutParams videoParams = (ViewGroup.MarginLayoutParams) holder.videoView.getLayoutParams();
                // Type 1 uses 65dp side margins, a 390dp container and square cover corners. Any
                // other type uses full width, a 190dp container and an 8dp rounding on the top
                // corners.
                if (product.getVideoType() == 1) {
                    videoParams.leftMargin = DisplayUtil.dp2px(holder.videoView.getContext(), 65.0f);
                    videoParams.rightMargin = DisplayUtil.dp2px(holder.videoView.getContext(), 65.0f);
                    holder.videoContainer.setBackgroundColor(-16777216);
                    ((FrameLayout.LayoutParams) holder.videoContainer.getLayoutParams()).height = DisplayUtil.dp2px(holder.videoContainer.getContext(), 390.0f);
                    holder.clickProgressView.setCoverRadius(false);
                } else {
                    videoParams.leftMargin = DisplayUtil.dp2px(holder.videoView.getContext(), 0.0f);
                    videoParams.rightMargin = DisplayUtil.dp2px(holder.videoView.getContext(), 0.0f);
                    holder.videoContainer.setBackgroundColor(-16777216);
                    ((FrameLayout.LayoutParams) holder.videoContainer.getLayoutParams()).height = DisplayUtil.dp2px(holder.videoContainer.getContext(), 190.0f);
                    holder.clickProgressView.setCoverRadius(true);
                }
                bindChannels(product.getChannels(), holder.channelLayout);
                ImageLoader.getInstance().loadThumbnail(product.getPicUrl(), holder.coverImage);
                holder.clickProgressView.setImgCover(holder.coverImage);
                // The URL is reset on every bind, so a recycled player points at the current
                // item's video.
                holder.videoView.setUrl(product.getCaseVideoUrl());
                // Registers this row's player under its product id on every bind.
                VideoViewManager.instance().add(holder.videoView, product.getProductId());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtils.isFastClick(v)) {
                            ProductPlayActivity.startWithProductData(holder.videoView.getContext(), product);
                        }
                    }
                });
                holder.takeButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickUtils.isFastClick(v)) {
                            // The id is turned into a string with + "" before it is passed as the
                            // "data" parameter.
                            HashMap resultMap = new HashMap<>();
                            resultMap.put("data", product.getProductId()+"");
                            FlutterRouter.openPageWithParams(holder.videoView.getContext(), "item/detail", resultMap);
                        }
                    }
                });
                holder.fullScreenButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ProductPlayActivity.startWithProductData(holder.videoView.getContext(), product);
                    }
                });
                holder.clickProgressView.setClickBack(new VideoProgressView.PlayClickListener() {
                    @Override
                    public void onPlayClicked() {
                        // Before playback starts, the row's player is registered under the
                        // "videoView" key unless it is already there, so that entry follows the
                        // last row started.
                        if (holder.videoView != VideoViewManager.instance().get("videoView")) {
                            VideoViewManager.instance().add(holder.videoView, "videoView");
                        }
                    }
                });
            }
        }

        @Override
        public void onViewDetachedFromWindow(ViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            if (holder.videoView != null) {
                holder.videoView.release();
            }
        }

        @Override
        public int getItemCount() {
            ArrayList<ProductData> arrayList = this.products;
            // A null list is treated as empty.
            if (arrayList == null) {
                return 0;
            }
            return arrayList.size();
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            Logger.log("onAttachedToRecyclerView");
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated with attachToRoot false so that RecyclerView adds the row itself.
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.store_shop_item_view, parent, false));
        }

        @Override
        public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
            super.onDetachedFromRecyclerView(recyclerView);
            Logger.log("dfgsafdgfsaAAAA");
        }
    }
