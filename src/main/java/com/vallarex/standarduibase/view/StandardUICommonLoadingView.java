/*
 * Provides a full-size loading overlay. An inner container holds a loading image loaded through
 * ImageLoader and swallows clicks, so touches do not reach the views beneath it. showLoading and
 * hideLoading only toggle that container's visibility. Any background given to this view, whether
 * from XML or later through setBackground, is placed on the container instead of the outer layout.
 */
package com.vallarex.standarduibase.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.peltenix.imageloader.ImageLoader;
import com.vallarex.standarduibase.R;

public class StandardUICommonLoadingView extends RelativeLayout {
  private ImageView loadingImage;
  private RelativeLayout loadingContainer;

  public StandardUICommonLoadingView(Context context) {
    this(context, null,0);
  }

  public StandardUICommonLoadingView(Context context, AttributeSet attrs) {
    this(context, attrs,0);
  }

  public StandardUICommonLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context,attrs,defStyleAttr);
    initView(context);
  }

  private void initView(Context context){
    View view = LayoutInflater.from(context).inflate(R.layout.standard_ui_common_loading_view_layout,this);
    loadingContainer = view.findViewById(R.id.reLoad);
    loadingImage = view.findViewById(R.id.imgLoad);
    // An XML background is applied by the super constructor before loadingContainer exists. At
    // that point the overridden setBackground falls back to the root view. Here it is moved off
    // the root and onto the container.
    Drawable initialBackground = getBackground();
    if (initialBackground != null) {
      super.setBackground(null);
      loadingContainer.setBackground(initialBackground);
    }

    ImageLoader.getInstance().loadResource(R.drawable.standard_ui_loading_img_bg,loadingImage);
    loadingContainer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // 消费点击事件，避免加载过程中点击传递到下层视图
      }
    });
  }

  /**
   * Only a GONE container is made visible. An INVISIBLE one stays hidden.
   */
  public void showLoading(){
    if(loadingContainer.getVisibility() == GONE){
      loadingContainer.setVisibility(VISIBLE);
    }
  }

  public void hideLoading(){
    loadingContainer.setVisibility(GONE);
  }

  @Override
  public void setBackground(Drawable background){
    if (loadingContainer == null) {
      super.setBackground(background);
      return;
    }
    loadingContainer.setBackground(background);
  }
}
