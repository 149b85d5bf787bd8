/*
 * Controller for the inline row player. It inflates its own layout and shows a loading spinner
 * while preparing, prepared or buffering. It hides the row's external full-screen button in idle,
 * completed, error, preparing and prepared states and shows it otherwise. Double taps are consumed
 * without action, and controller show/hide events are ignored.
 */
package com.vallarex.product.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import xyz.doikki.videoplayer.controller.GestureVideoController;
import com.vallarex.product.R;
import xyz.doikki.videoplayer.player.VideoView;

public class StandardController extends GestureVideoController
{
        private ProgressBar seekBar;
        private ImageView fullScreenButton;
        /**
         * Looked up in initView and used on every play-state change, so the layout must contain
         * the loading id.
         */
        protected ProgressBar loadingBar;

        public StandardController(Context context, ImageView imageView) {
            super(context);
            this.fullScreenButton = imageView;
        }

        @Override
        protected int getLayoutId() {
            return R.layout.gfplayer_layout_standard_controller;
        }

        @Override
        protected void initView() {
            super.initView();
            this.loadingBar = (ProgressBar) findViewById(R.id.loading);
        }

        /**
         * Controller show/hide events do nothing here.
         */
        @Override
        public void onVisibilityChanged(boolean isVisible, Animation anim) {
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        protected void setProgress(int duration, int position) {
            super.setProgress(duration, position);
            // The duration check avoids dividing by zero. Example: duration 200000, position 50000
            // and max 100 give 0.25 × 100 = 25.
            if (this.seekBar != null && duration > 0) {
                this.seekBar.setProgress((int) (((((double) position) * 1.0d) / ((double) duration)) * ((double) this.seekBar.getMax())));
            }
        }

        @Override
        protected void onPlayStateChanged(int playState) {
            super.onPlayStateChanged(playState);
            // A state not listed leaves the spinner as it was.
            switch (playState) {
                case VideoView.STATE_ERROR:
                case VideoView.STATE_IDLE:
                case VideoView.STATE_PLAYING:
                case VideoView.STATE_PAUSED:
                case VideoView.STATE_PLAYBACK_COMPLETED:
                case VideoView.STATE_BUFFERED:
                    this.loadingBar.setVisibility(View.GONE);
                    break;
                case VideoView.STATE_PREPARING:
                case VideoView.STATE_PREPARED:
                case VideoView.STATE_BUFFERING:
                    this.loadingBar.setVisibility(View.VISIBLE);
                    break;
            }
            // Every other state, such as playing, paused, buffering or buffered, shows the button.
            if (playState == VideoView.STATE_IDLE || playState == VideoView.STATE_PLAYBACK_COMPLETED || playState == VideoView.STATE_ERROR || playState == VideoView.STATE_PREPARING || playState == VideoView.STATE_PREPARED) {
                this.fullScreenButton.setVisibility(View.GONE);
            } else {
                this.fullScreenButton.setVisibility(View.VISIBLE);
            }
        }

        public void setClickBack(ClickBackCallback click) {
        }

        public interface ClickBackCallback
        {
        }
}
