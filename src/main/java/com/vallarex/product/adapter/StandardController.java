package com.vallarex.product.adapter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import xyz.doikki.videoplayer.controller.GestureVideoController;
import com.vallarex.product.R;

/**
 * Controller for one row. It uses the row's own full-screen button and a loading spinner from its
 * layout, both toggled by play state.
 */
public class StandardController extends GestureVideoController
{
        private ProgressBar seekBar;
        private ImageView fullScreenButton;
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
            // onPlayStateChanged dereferences this without a null check, so the layout must
            // contain R.id.loading.
            this.loadingBar = (ProgressBar) findViewById(R.id.loading);
        }

        @Override
        public void onVisibilityChanged(boolean isVisible, Animation anim) {
        }

        /**
         * Consumes double taps without doing anything here.
         */
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        protected void setProgress(int duration, int position) {
            super.setProgress(duration, position);
            if (this.seekBar != null && duration > 0) {
                this.seekBar.setProgress((int) (((((double) position) * 1.0d) / ((double) duration)) * ((double) this.seekBar.getMax())));
            }
        }

        @Override
        protected void onPlayStateChanged(int playState) {
            super.onPlayStateChanged(playState);
            // Spinner shown for 1, 2 and 6, hidden for -1, 0, 3, 4, 5 and 7. Any other code leaves
            // it unchanged.
            switch (playState) {
                case -1:
                case 0:
                case 3:
                case 4:
                case 5:
                case 7:
                    this.loadingBar.setVisibility(View.GONE);
                    break;
                case 1:
                case 2:
                case 6:
                    this.loadingBar.setVisibility(View.VISIBLE);
                    break;
            }
            // The full-screen button is hidden for 0, 5, -1, 1 and 2, and shown for every other
            // state, including 3.
            if (playState == 0 || playState == 5 || playState == -1 || playState == 1 || playState == 2) {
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
