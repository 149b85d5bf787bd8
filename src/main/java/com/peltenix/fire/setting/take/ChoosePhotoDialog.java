/*
 * A dialog pinned to the bottom of the screen that offers camera, album and cancel buttons. Camera
 * and album taps go to a PhotoChoiceListener, and then the dialog dismisses itself. The
 * constructor sets the window's gravity and animation. onCreate inflates the layout, wires all
 * three buttons to onClick and stretches the window to full width.
 */
package com.peltenix.fire.setting.take;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.peltenix.fire.R;
import com.peltenix.util.ClickUtils;

public class ChoosePhotoDialog extends Dialog implements View.OnClickListener {
    private PhotoChoiceListener listener;

    public void setListener(PhotoChoiceListener listener) {
        this.listener = listener;
    }

    public ChoosePhotoDialog(Context context) {
        super(context, R.style.CustomDialog);

        if (getWindow() != null) {
            getWindow().setGravity(Gravity.BOTTOM);
            getWindow().setWindowAnimations(R.style.dialog_animation_style);
        }
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }

        // With no listener set, every tap is ignored, cancel included, and the dialog stays open.
        if (listener == null) {
            return;
        }

        if (v.getId() == R.id.tvCamera) {
            listener.onCameraClick();
        } else if (v.getId() == R.id.tvAlbum) {
            listener.onAlbumClick();
        } else if(v.getId() != R.id.tvCancel) {
            return;
        }
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hunter_choose_photo_dialog);

        TextView cameraView = findViewById(R.id.tvCamera);
        TextView albumView = findViewById(R.id.tvAlbum);
        TextView cancelView = findViewById(R.id.tvCancel);

        cameraView.setOnClickListener(this);
        albumView.setOnClickListener(this);
        cancelView.setOnClickListener(this);

        // Full width with height fitted to the content, so the sheet spans the bottom edge.
        if (getWindow() != null) {
            getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface PhotoChoiceListener {
        void onCameraClick();
        void onAlbumClick();
    }
}
