/*
 * Error view that inflates a picture, a tip, a sub-tip and a refresh button into a vertical,
 * horizontally centred LinearLayout. A tap on the refresh button calls the RefreshListener set
 * through setViewCallback. The setters only change the inflated child views. EBaseEmptyView
 * extends this class and uses its public and protected fields directly.
 */
package com.vallarex.businessbase.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.R;

/**
 * 默认网络异常页面view
 */
public class NetErrorView extends LinearLayout {

    private RefreshListener listener;
    /**
     * Public or protected so subclasses such as EBaseEmptyView can change the picture, sub-tip and
     * refresh button directly.
     */
    public ImageView picImage;
    protected TextView subTipText;
    private TextView tipText;
    protected View refreshButton;

    public NetErrorView(Context context) {
        this(context, null);
    }

    public NetErrorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NetErrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View rootView = LayoutInflater.from(context).inflate(R.layout.ebase_net_error_layout, this, true);
        refreshButton = rootView.findViewById(R.id.tvRefresh);
        tipText = rootView.findViewById(R.id.tvTip);
        subTipText = rootView.findViewById(R.id.tvSubTip);
        picImage = rootView.findViewById(R.id.ivPic);
        refreshButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps flagged by ClickUtils.isFastClick are dropped. The listener is read at
                // click time, so it can be set or replaced after construction; with none set, the
                // tap does nothing.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                if (listener != null) {
                    listener.onRefresh();
                }
            }
        });
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        setClickable(true);//拦截事件
        setFocusable(true);//拦截事件
    }

    public void setImage(Drawable drawable) {
        picImage.setImageDrawable(drawable);
    }

    public void setSubTip(String subTip) {
        subTipText.setText(subTip);
    }

    public void setSubTipTextColor(int color) {
        subTipText.setTextColor(color);
    }

    public void setTip(String tips) {
        tipText.setText(tips);
    }

    public void setTipTextColor(int color) {
        tipText.setTextColor(color);
    }

    /**
     * Passing null stops refresh callbacks.
     */
    public void setViewCallback(RefreshListener listener) {
        this.listener = listener;
    }

    public interface RefreshListener {
        void onRefresh();
    }
}
