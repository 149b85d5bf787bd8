/*
 * Empty-state variant of NetErrorView that reuses its picture, tip, sub-tip and refresh button. It
 * swaps in the empty picture and hides the sub-tip. Callers choose showEmpty or
 * showEmptyWithRefresh depending on whether the refresh button should be offered.
 */
package com.vallarex.businessbase.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.peltenix.util.DisplayUtil;
import com.vallarex.businessbase.R;

/**
 * 默认空页面view
 */
public class EBaseEmptyView extends NetErrorView {
    public EBaseEmptyView(Context context) {
        this(context, null);
    }

    public EBaseEmptyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EBaseEmptyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void applyTopMargin() {
        // Sets a 15dp top margin on the picture; the cast requires the image's layout params to
        // support margins.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) picImage.getLayoutParams();
        params.topMargin = DisplayUtil.dp2px(getContext(), 15.0F);
        picImage.setLayoutParams(params);
    }

    public void showEmpty(String tips){
        setImage(ContextCompat.getDrawable(getContext(), R.drawable.ebase_empty_pic));
        setTip(tips);
        subTipText.setVisibility(GONE);
        refreshButton.setVisibility(GONE);
    }

    public void showEmptyWithRefresh(String tips){
        setImage(ContextCompat.getDrawable(getContext(), R.drawable.ebase_empty_pic));
        setTip(tips);
        subTipText.setVisibility(GONE);
        refreshButton.setVisibility(VISIBLE);
    }

    /**
     * 设置刷新按钮的显示与隐藏
     * @param visibility 显示/隐藏
     */
    public void setRefreshBtn(int visibility){
        // visibility takes View.VISIBLE, INVISIBLE or GONE.
        refreshButton.setVisibility(visibility);
    }


    /**
     * 设置主题
     * @param dayTheme 是否是白天主题
     */
    public void setTheme(boolean dayTheme){
        // Only the picture changes with the theme; text colours are left as they are.
        if(dayTheme) {
            setImage(getResources().getDrawable(R.drawable.ebase_empty_pic));
        } else { //黑夜主题
            setImage(getResources().getDrawable(R.drawable.ebase_empty__black_img));
        }
    }
}
