/*
 * Horizontal warning strip that slides in with a message and hides itself two seconds after the
 * most recent show call. A counter ties each delayed hide to the call that posted it. The view's
 * height, recorded on every size change, sets how far above its resting place the slide starts.
 */
package com.peltenix.euercenter.login;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenix.euercenter.R;
import com.peltenix.util.ThreadUtils;
import android.view.View;

public class ErrorWarningView extends LinearLayout {
    int contentHeight;
    private TextView warningText;
    private int showCount;

    public ErrorWarningView(Context context) {
        this(context, null);
    }

    public ErrorWarningView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ErrorWarningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // 0 and 16 are LinearLayout.HORIZONTAL and Gravity.CENTER_VERTICAL.
        setOrientation(0);
        setGravity(16);
        LayoutInflater inflater = LayoutInflater.from(context);
        warningText = (TextView) inflater.inflate(R.layout.user_login_error_tip_dialog, this, true).findViewById(R.id.tvWarning);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void show(String msg) {
        warningText.setText(msg);
        final int token = ++showCount;
        // Each call posts its own hide, 2000 ms after that call; only the latest call's hide acts.
        ThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (token == showCount) {
                    hide();
                }
            }
        }, 2000);
        // Slides from one full height above down to its resting place over 500 ms. Before the
        // first layout contentHeight is 0, so the first show appears without moving.
        ObjectAnimator.ofFloat(this, "translationY", new float[]{((float) (-contentHeight)), 0}).setDuration(500).start();
        setVisibility(View.VISIBLE);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        contentHeight = h;
    }
}
