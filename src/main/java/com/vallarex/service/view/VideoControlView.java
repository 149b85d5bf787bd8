/*
 * A GestureVideoController whose layout supplies a back area, a title text, a delete button and a
 * cover image. The setters that use these fields rely on initView having looked them up.
 * addControlComponent gives each FullScreenComponent passed in a click listener that forwards to
 * the listener setFullClick last stored, so setFullClick may be called before or after the
 * component is added. The landscape flag is changed by three methods and read only by
 * setCoverSize.
 */
package com.vallarex.service.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.vallarex.service.R;

import xyz.doikki.videoplayer.controller.GestureVideoController;
import xyz.doikki.videoplayer.controller.IControlComponent;

/**
 * Controls of the attachment video preview: back, file name and delete on top, and the cover the
 * first frame is drawn in. A FullScreenComponent added to it asks for full screen through the
 * listener given to setFullClick.
 */
public class VideoControlView extends GestureVideoController {
    private TextView titleText;
    private ImageView deleteImage;
    private ImageView coverImage;
    private View.OnClickListener fullClick;
    /**
     * Read only by setCoverSize; changing it does not resize a cover that is already laid out.
     */
    private boolean landscape;

    public VideoControlView(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.service_video_control_view;
    }

    @Override
    protected void initView() {
        super.initView();
        titleText = findViewById(R.id.tvTopTitle);
        deleteImage = findViewById(R.id.deleteIv);
        coverImage = findViewById(R.id.imgCover);
    }

    @Override
    public void addControlComponent(IControlComponent... components) {
        super.addControlComponent(components);
        for (IControlComponent component : components) {
            if (component instanceof FullScreenComponent) {
                // FullScreenComponent routes this listener to its icon, so only the icon reacts.
                // fullClick is read at tap time, so a tap before setFullClick does nothing.
                component.getView().setOnClickListener(v -> {
                    if (fullClick != null) {
                        fullClick.onClick(v);
                    }
                });
            }
        }
    }

    public void setClickBack(View.OnClickListener listener) {
        // The back area is looked up on every call rather than kept in a field.
        findViewById(R.id.ll_back).setOnClickListener(listener);
    }

    public void setFullClick(View.OnClickListener listener) {
        this.fullClick = listener;
    }

    public void setDeleteOnClick(View.OnClickListener listener) {
        deleteImage.setOnClickListener(listener);
    }

    public void setDeleteVisibility(boolean visible) {
        deleteImage.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setLandscapeMode(boolean landscape) {
        this.landscape = landscape;
    }

    public void enterLandscape() {
        landscape = true;
    }

    public void enterPortrait() {
        landscape = false;
    }

    /** The image the cover frame is loaded into. */
    public ImageView getImgFullScreen() {
        return coverImage;
    }

    /**
     * In landscape both sizes apply. In portrait the width becomes MATCH_PARENT and only the
     * height is used; for example, 1920 by 1080 stays 1920 wide in landscape, but in portrait it
     * fills the parent at 1080 high.
     */
    public void setCoverSize(int width, int height) {
        ViewGroup.LayoutParams params = coverImage.getLayoutParams();
        params.width = landscape ? width : ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = height;
        coverImage.setLayoutParams(params);
    }
}
