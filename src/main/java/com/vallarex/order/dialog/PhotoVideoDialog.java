/*
 * Bottom dialog that offers three choices (camera, album and video) and forwards the chosen one to
 * a listener set by the caller. A click runs the matching listener method and then dismisses the
 * dialog. With no listener set, clicks do nothing and the dialog stays open.
 */
package com.vallarex.order.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltenix.util.ClickUtils;
import com.vallarex.order.R;

public class PhotoVideoDialog extends Dialog implements View.OnClickListener {
    private PhotoVideoListener listener;

    public PhotoVideoDialog(Context context) {
        super(context, R.style.CustomDialog);

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.dialog_animation_style);
        }
    }

    public void setListener(PhotoVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Fast repeat taps are dropped before the listener check, so one tap triggers at most one
        // callback.
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        if (listener == null) {
            return;
        }

        if (v.getId() == R.id.tvCamera) {
            listener.onCamera();
        } else if (v.getId() == R.id.tvAlbum) {
            listener.onAlbum();
        } else if (v.getId() == R.id.tvVideo) {
            listener.onVideo();
        } else {
            // A click from any other view returns without dismissing.
            return;
        }
        // Dismissal follows the callback, so the listener runs while the dialog is still showing.
        dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_photo_video_dialog);
        TextView tvCamera = findViewById(R.id.tvCamera);
        TextView tvVideo = findViewById(R.id.tvVideo);
        TextView tvAlbum = findViewById(R.id.tvAlbum);

        tvCamera.setOnClickListener(this);
        tvAlbum.setOnClickListener(this);
        tvVideo.setOnClickListener(this);

        if (getWindow() != null) {
            // Width fills the screen and height wraps the three options; this runs after
            // setContentView so the layout's own size does not override it.
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface PhotoVideoListener {
        void onCamera();
        void onVideo();
        void onAlbum();
    }
}
