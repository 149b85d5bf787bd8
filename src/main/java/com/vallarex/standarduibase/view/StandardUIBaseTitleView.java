/*
 * Builds a title bar from XML attributes. It inflates a layout with a back icon, a centered title
 * and a right-hand text view, then applies the attribute values to these views. By default the
 * back icon finishes the hosting Activity, and callers can replace this handler. The setters after
 * construction change the inflated views directly. The back icon, title and right views exist once
 * the constructor returns.
 */
package com.vallarex.standarduibase.view;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.vallarex.standarduibase.R;

public class StandardUIBaseTitleView extends RelativeLayout {
  private TextView titleView;
  private TextView rightView;
  private String titleText;
  private int leftBackgroundRes;
  private String rightText;
  private Drawable rightBackground;
  private int rightTextSize;
  private ImageView backImage;

  public StandardUIBaseTitleView(Context context) {
    this(context,null,0);
  }

  public StandardUIBaseTitleView(Context context, AttributeSet attrs) {
    this(context, attrs,0);
  }

  public StandardUIBaseTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context,attrs,defStyleAttr);
    initAttributes(context,attrs);
  }

  /**
   * Reads every attribute first and recycles the TypedArray, then inflates and styles the views.
   * The read values are held in locals or fields, so they stay valid after recycle.
   */
  private void initAttributes(Context context, AttributeSet attrs){
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StandardUIBaseTitleView);
    titleText = typedArray.getString(R.styleable.StandardUIBaseTitleView_title);
    rightText = typedArray.getString(R.styleable.StandardUIBaseTitleView_right);
    rightBackground = typedArray.getDrawable(R.styleable.StandardUIBaseTitleView_rightBackground);
    // If no leftBackground is given, the built-in back drawable is used.
    leftBackgroundRes = typedArray.getResourceId(R.styleable.StandardUIBaseTitleView_leftBackground, R.drawable.standard_ui_top_title_back_bg);
    // Colors are read as raw integers, with an opaque ARGB default of 0xff232323 when the
    // attribute is absent.
    int titleColor = typedArray.getInteger(R.styleable.StandardUIBaseTitleView_titleColor, 0xff232323);
    // rightSize defaults to 12dp and is later passed to setTextSize as pixels.
    rightTextSize = typedArray.getDimensionPixelSize(R.styleable.StandardUIBaseTitleView_rightSize,DisplayUtil.dp2px(context, 12));
    int rightTextColor = typedArray.getInteger(R.styleable.StandardUIBaseTitleView_rightColor, 0xff232323);

    typedArray.recycle();

    // Passing this as the parent attaches the inflated children to this layout. The returned view
    // is this title view itself, so findViewById searches its new children.
    View view = LayoutInflater.from(context).inflate(R.layout.standard_ui_base_title_view_layout,this);
    titleView = view.findViewById(R.id.tvTitle);
    backImage = view.findViewById(R.id.imgBack);
    rightView = view.findViewById(R.id.tvRight);
    backImage.setImageResource(leftBackgroundRes);
    rightView.setBackground(rightBackground);
    titleView.setText(titleText);
    titleView.setTextColor(titleColor);
    rightView.setText(rightText);
    rightView.setTextColor(rightTextColor);
    rightView.setTextSize(TypedValue.COMPLEX_UNIT_PX, rightTextSize);
    // The default back action is ignored when ClickUtils reports a fast click on the icon.
    // Otherwise it finishes the Activity, but only when the construction context is an Activity. A
    // wrapped context makes the click do nothing.
    backImage.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if(ClickUtils.isFastClick(backImage)){
          return;
        }
        if (context instanceof Activity) {
          ((Activity) context).finish();
        }
      }
    });
  }

  /**
   * When ClickUtils.isFastClick(backImage) returns true, the method returns without installing
   * clickListener, and the previous handler stays in place.
   */
  public void setLeftClickListener(OnClickListener clickListener){
    if(ClickUtils.isFastClick(backImage)){
      return;
    }
    backImage.setOnClickListener(clickListener);
  }

  /**
   * Uses the same guard as setLeftClickListener, checked against rightView.
   */
  public void setRightClickListener(OnClickListener clickListener){
    if(ClickUtils.isFastClick(rightView)){
      return;
    }
    rightView.setOnClickListener(clickListener);
  }

  public void setLeftBackground(int id){
    backImage.setImageResource(id);
  }

  /**
   * Keeps the rightText field in step with the shown text.
   */
  public void setRight(String right) {
    rightText = right;
    rightView.setText(right);
  }

  public void setRightBackground(int id){
    rightView.setBackground(ContextCompat.getDrawable(getContext(),id));
  }

  public void setRightColor(int color){
    rightView.setTextColor(color);
  }

  /**
   * 设置rightView的大小
   *
   * @param w 宽度（dp）
   * @param h 高度（dp）
   */
  public void setRightDimensions(int w, int h){
    // w and h are dp values. Each is converted to pixels through DisplayUtil before being written
    // into the existing RelativeLayout params.
    int width = DisplayUtil.dp2px(getContext(), w);
    int height = DisplayUtil.dp2px(getContext(), h);

    if (rightView != null){
      LayoutParams lp = (LayoutParams)rightView.getLayoutParams();
      lp.width = width;
      lp.height = height;
      rightView.setLayoutParams(lp);
      titleView.invalidate();
    }
  }
  /**
   * 更改右侧字体大小
   * @param textSize 字体大小
   */
  public void setRightTextSize(int textSize){
    if(rightView!=null){
      // Unlike the constructor, which applies rightSize in pixels, this setter treats textSize as
      // dp. For example, 14 means 14dp, scaled by screen density.
      rightView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize);
    }
  }
  /**
   * 设置标题颜色
   * @param color 颜色
   */
  public void setTitleColor(int color){
    if(titleView!=null){
      titleView.setTextColor(color);
    }
  }


  public void setTvTitle(String title) {
    if(titleView!=null){
      titleView.setText(title);
    }
  }

  /**
   * Uses GONE, so the icon no longer takes up layout space.
   */
  public void hideLeftImage() {
    if(backImage!=null){
      backImage.setVisibility(GONE);
    }
  }
}
