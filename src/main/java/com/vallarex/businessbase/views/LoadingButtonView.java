/*
 * Button-like layout that inflates a text label and a progress bar, taking the label's text and
 * colour from XML attributes. showLoading shows the progress bar and disables this layout, and
 * hideLoading reverses both.
 */
package com.vallarex.businessbase.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallarex.businessbase.R;

/**
 * 等待加载按钮
 */
public class LoadingButtonView extends RelativeLayout {
    private TextView buttonText;
    private ProgressBar progressBar;


    /**
     * Each constructor calls its own super and then initView, so initView runs exactly once per
     * instance.
     */
    public LoadingButtonView(Context context) {
        super(context);
        initView(context, null);
    }

    public LoadingButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    public LoadingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attributeSet) {
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, R.styleable.LoadingButtonView);
        String buttonTextValue = typedArray.getString(R.styleable.LoadingButtonView_loadText);
        // The label colour defaults to opaque white when loadTextColor is not set.
        int buttonTextColorValue = typedArray.getInteger(R.styleable.LoadingButtonView_loadTextColor, 0xFFFFFFFF);
        typedArray.recycle();

        // With attachToRoot set to true, the inflated views become children of this layout.
        View rootView = LayoutInflater.from(context).inflate(R.layout.common_button_loading, this,true);
        buttonText = rootView.findViewById(R.id.tvNext);
        progressBar = rootView.findViewById(R.id.progressBar);
        buttonText.setText(buttonTextValue);
        buttonText.setTextColor(buttonTextColorValue);
    }

    /**
     * 隐藏加载动画
     */
    public void hideLoading(){
        progressBar.setVisibility(GONE);
        setEnabled(true);
    }

    /**
     * 显示加载动画
     */
    public void showLoading(){
        progressBar.setVisibility(VISIBLE);
        // setEnabled applies to this layout only; child views keep their own enabled state.
        setEnabled(false);
    }

    public void setTvNext(String next){
        // buttonText is assigned in initView; it is checked before use.
        if(buttonText != null){
            buttonText.setText(next);
        }
    }
}
