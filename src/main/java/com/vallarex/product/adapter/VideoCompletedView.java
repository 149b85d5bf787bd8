/*
 * An overlay control component that stays hidden until playback completes, then covers the player
 * with a black background and its inflated layout. Any other play state hides it again, and the
 * remaining callbacks do nothing.
 */
package com.vallarex.product.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import xyz.doikki.videoplayer.controller.ControlWrapper;
import xyz.doikki.videoplayer.controller.IControlComponent;
import com.vallarex.product.R;
import xyz.doikki.videoplayer.player.VideoView;

public class VideoCompletedView extends RelativeLayout implements IControlComponent
{

        @Override
        public void onVisibilityChanged(boolean isVisible, Animation anim) {
        }

        public VideoCompletedView(Context context) {
            super(context);
            // Starts hidden so it does not cover the player before the first completion.
            setVisibility(View.GONE);
            // Inflated straight into this view with attachToRoot true.
            LayoutInflater.from(getContext()).inflate(R.layout.product_item_video_completed_view, this, true);
            setBackgroundColor(Color.BLACK);
        }

        @Override
        public void attach(ControlWrapper controlWrapper) {
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public void onPlayStateChanged(int playState) {
            // Hidden again on any later state, such as a replay starting.
            setVisibility(playState == VideoView.STATE_PLAYBACK_COMPLETED ? View.VISIBLE : View.GONE);
        }

        @Override
        public void onLockStateChanged(boolean isLocked) {
        }

        @Override
        public void onPlayerStateChanged(int playerState) {
        }

        @Override
        public void setProgress(int duration, int position) {
        }
}
