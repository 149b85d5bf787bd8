/*
 * A hint overlay that loops a hand image sliding sideways while fading out, and stays visible
 * until tapped. A tap hides it and stores "showHands" as false, after which show() no longer
 * reveals it. animatorSet is shared by show, the window attach and detach hooks and the click
 * handler, and it is null before the first show and after a tap.
 */
package com.peltenix.fire.shop.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.peltenix.fire.R;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.SpUtils;

public class HandsView extends LinearLayout {

    private ImageView handImage;

    private AnimatorSet animatorSet;

    public HandsView(Context context) {
        this(context, null);
    }

    public HandsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HandsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void animateHands() {
        DisplayUtil.getScreenWidth(getContext());
        // 计算滑动的距离
        int translationX = DisplayUtil.dp2px(getContext(), 20f);

        // 定义水平滑动动画
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(handImage, "translationX", translationX, -translationX);
        // The image moves from +20dp to -20dp (40dp of travel) while alpha drops from 1 to 0. Both
        // animations run for the set's 1000ms and restart from the right and fully opaque, with
        // the set's decelerate interpolator.
        animatorX.setRepeatCount(ObjectAnimator.INFINITE); // 无限重复
        animatorX.setRepeatMode(ObjectAnimator.RESTART); // 重新开始

        // 定义透明度变化范围
        ObjectAnimator animatorAlpha = ObjectAnimator.ofFloat(handImage, "alpha", 1f, 0f);
        animatorAlpha.setRepeatCount(ObjectAnimator.INFINITE); // 无限重复
        animatorAlpha.setRepeatMode(ObjectAnimator.RESTART); // 重新开始

        // 设置动画集
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.play(animatorX).with(animatorAlpha);
        animatorSet.setDuration(1000); // 设置动画时长
        animatorSet.setInterpolator(new DecelerateInterpolator()); // 设置插值器

        // 开始动画
        animatorSet.start();
    }

    public void show() {
        // Defaults to true, so the hint appears until the user has dismissed it once.
        boolean canShow = SpUtils.getBoolean("showHands", true);
        if (canShow) {
            setVisibility(VISIBLE);
            animateHands();
        }

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching cancels the set, so it is restarted here. This happens only if show() has run,
        // the view is visible and no tap has cleared the set.
        if (animatorSet != null && getVisibility() == VISIBLE && !animatorSet.isStarted()) {
            animatorSet.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animatorSet != null) {
            // Stops the endlessly repeating animators while the view is off screen.
            animatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    public void initView(Context context) {
        setOrientation(VERTICAL);
        // Inflated with this view as the parent, so the layout's children end up inside HandsView.
        View view                 = LayoutInflater.from(context)
            .inflate(R.layout.store_hands_animation_view, this);
        LinearLayout lineHands = view.findViewById(R.id.lineHands);
        handImage = view.findViewById(R.id.imgHands);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                setVisibility(GONE);
                if (animatorSet != null) {
                    animatorSet.cancel();
                    // Clearing the set keeps onAttachedToWindow from starting it again after
                    // dismissal.
                    animatorSet = null;
                }
                SpUtils.putBoolean("showHands", false);
            }
        });
    }
}
