/*
 * Builds a button-like layout with a text label and a progress spinner, both taken from its
 * inflated layout. showLoading and hideLoading toggle the spinner and this view's enabled state
 * together. The label text and color come from XML attributes, and setTvNext can change the text
 * later.
 */
package com.vallarex.standarduibase.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.standarduibase.R;

public class StandardUILoadingButtonView extends RelativeLayout {

  private TextView buttonText;
  private ProgressBar loadingProgress;
  /**
   * With null attrs, obtainStyledAttributes returns only defaults, so the label starts empty and
   * white.
   */
  public StandardUILoadingButtonView(Context context) {
    super(context);
    initAttributes(context,null);
  }

  /**
   * buttonText and loadingProgress are set by every constructor; this two-argument one is used
   * when inflating from XML.
   */
  public StandardUILoadingButtonView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context,attrs);
  }

  public StandardUILoadingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initAttributes(context,attrs);
  }

  private void initAttributes(Context context, AttributeSet attrs){
    // The TypedArray is recycled before inflation, and only the already-read text and color are
    // used afterwards.
    TypedArray typedArray = context.obtainStyledAttributes(attrs,R.styleable.StandardUILoadingButtonView);
    String text = typedArray.getString(R.styleable.StandardUILoadingButtonView_loadText);
    // The color is read as a raw integer and defaults to Color.WHITE when loadTextColor is absent.
    int loadTextColor = typedArray.getInteger(R.styleable.StandardUILoadingButtonView_loadTextColor, Color.WHITE);
    typedArray.recycle();

    View view =  LayoutInflater.from(context).inflate(R.layout.standard_ui_loading_button_view_layout,this, true);
    buttonText = view.findViewById(R.id.tvNext);
    loadingProgress = view.findViewById(R.id.progressBar);

    buttonText.setText(text);
    buttonText.setTextColor(loadTextColor);
  }

  /**
   * Only this layout's enabled flag is cleared, because setEnabled on a ViewGroup does not change
   * its children.
   */
  public void showLoading(){
    loadingProgress.setVisibility(VISIBLE);
    this.setEnabled(false);
  }
  public void hideLoading(){
    loadingProgress.setVisibility(GONE);
    this.setEnabled(true);
  }

  public void setTvNext(String text) {
    if(buttonText!=null){
      buttonText.setText(text);
    }
  }
}
