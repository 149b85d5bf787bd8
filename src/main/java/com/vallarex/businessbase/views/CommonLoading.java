/*
 * Loading overlay that inflates a container holding an image loaded through ImageLoader, and shows
 * or hides that container. The container swallows clicks, so taps do not reach the views
 * underneath while it is visible.
 */
package com.vallarex.businessbase.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peltenix.imageloader.ImageLoader;
import com.vallarex.businessbase.R;

/**
 * 等待动画
 */
public class CommonLoading extends RelativeLayout {
    private RelativeLayout loadingContainer;
    private ImageView loadingImage;

    public CommonLoading(Context context) {
        this(context, null, 0);
    }

    public CommonLoading(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_loading_view, this);
        loadingContainer = rootView.findViewById(R.id.reLoad);
        // The View constructor applies any XML background before loadingContainer exists, so
        // setBackground falls through to super at that point. Here the background is moved onto
        // the container and removed from this view; super.setBackground is called so the override
        // is skipped.
        Drawable pendingBackground = getBackground();
        if (pendingBackground != null) {
            super.setBackground(null);
            loadingContainer.setBackground(pendingBackground);
        }
        loadingImage = rootView.findViewById(R.id.imgLoad);
        ImageLoader.getInstance().loadResource(R.drawable.ebase_load_img,loadingImage);
        loadingContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //拦截点击事件
            }
        });
    }

    /**
     * 隐藏加载页
     */
    public void hide(){
       // Only the container's visibility changes; the CommonLoading view itself stays as it is.
       loadingContainer.setVisibility(GONE);
    }

    /**
     * 显示加载页
     */
    public void show(){
        if(loadingContainer.getVisibility() == GONE){
            loadingContainer.setVisibility(VISIBLE);
        }
    }

    @Override
    public void setBackground(Drawable background) {
        // Null only during the superclass constructor, before initView runs.
        if (loadingContainer == null) {
            super.setBackground(background);
            return;
        }
        loadingContainer.setBackground(background);
    }
}
