/*
 * Turns NetErrorView into an empty-state panel. Both show methods set the light empty image and
 * the given tip, and hide the secondary tip text. They differ only in whether the refresh button
 * is shown or hidden. picImage, subTipText and refreshButton are inherited from NetErrorView.
 */
package com.vallarex.standarduibase.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.peltenix.util.DisplayUtil;
import com.vallarex.businessbase.views.NetErrorView;
import com.vallarex.standarduibase.R;

public class StandardUIBaseEmptyView extends NetErrorView {
  public StandardUIBaseEmptyView(Context context) {
    this(context,null);
  }

  public StandardUIBaseEmptyView(Context context, AttributeSet attrs) {
    this(context, attrs,0);
  }

  public StandardUIBaseEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context,attrs,defStyleAttr);

  }

  /**
   * Rewrites only the top margin on the image's existing MarginLayoutParams and sets them back so
   * the view lays out again. The cast assumes the image's parent uses margin-capable layout
   * params.
   */
  public void setContentTopMargin(){
    ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) picImage.getLayoutParams();
    mlp.topMargin = DisplayUtil.dp2px(getContext(),15.0F);
    picImage.setLayoutParams(mlp);
  }

  public void showEmptyWithoutRefresh(String tip){
    setImage(ContextCompat.getDrawable(getContext(),R.drawable.standard_ui_base_empty_img_bg));
    setTip(tip);
    subTipText.setVisibility(GONE);
    refreshButton.setVisibility(GONE);
  }

  public void showEmptyWithRefresh(String tip){
    setImage(ContextCompat.getDrawable(getContext(),R.drawable.standard_ui_base_empty_img_bg));
    setTip(tip);
    subTipText.setVisibility(GONE);
    refreshButton.setVisibility(VISIBLE);
  }

  /**
   * 设置刷新按钮的可见性
   *
   * @param visibility 可见性
   */
  public void setRefreshBtn(int visibility) {
    refreshButton.setVisibility(visibility);
  }

  /**
   * Swaps only the image between the light and dark empty drawables. The tip and buttons are left
   * unchanged.
   */
  public void setTheme(boolean isLight){
    if(isLight){
      setImage(getResources().getDrawable(R.drawable.standard_ui_base_empty_img_bg));
    }else{
      setImage(getResources().getDrawable(R.drawable.standard_ui_base_empty_black_img_bg));
    }
  }
}
