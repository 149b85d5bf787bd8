/*
 * Runs a three-page intro carousel shown before the home screen. Page data is built from three
 * parallel arrays into a list that the ViewPager2 adapter displays. A page-change callback resizes
 * the dot indicator and toggles the skip and next buttons. Tapping either button opens the home
 * screen and closes this activity.
 */
package com.peltenix.fire.splash.glide;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.peltenix.fire.EHomeActivity;
import com.peltenix.fire.R;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseFragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class GlideActivity extends BaseFragmentActivity {
    private View firstDot;
    private View secondDot;
    private View thirdDot;
    private TextView skipButton;
    private TextView nextButton;
    private List<GlideData> pages = new ArrayList<>();
    private List<View> dotViews = new ArrayList<>();
    /**
     * imageResIds, titles and details are read by the same index, so titles and details need at
     * least as many entries as imageResIds or initData throws.
     */
    private int[] imageResIds = {R.drawable.glide_img01, R.drawable.glide_img02, R.drawable.glide_img03};
    private String[] titles = {"价格优惠", "交付保障", "版权保障"};
    private String[] details = {"价格公开透明\n无其他任何附加费用", "专业摄影师上门拍摄\n三天出片，不满意可返修", "视频所用素材以及音频字体版权\n均为示例平台所有，无需担心版权纠纷"};

    // The selected dot is drawn wider than the others.
    private void updateIndicator(int selectedIndex) {
        for (int i = 0; i < dotViews.size(); i++) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dotViews.get(i).getLayoutParams();
            if (selectedIndex == i) {
                dotViews.get(i).setSelected(true);
                // If position 1 is selected, the second dot becomes 16x8 dp and the other two dots
                // become 8x8 dp.
                layoutParams.width = DisplayUtil.dp2px(this, 16.0F);
                layoutParams.height = DisplayUtil.dp2px(this, 8.0F);
                dotViews.get(i).setLayoutParams(layoutParams);
            } else {
                layoutParams.width = DisplayUtil.dp2px(this, 8.0F);
                layoutParams.height = DisplayUtil.dp2px(this, 8.0F);
                dotViews.get(i).setSelected(false);
            }
            // Every dot's params are reapplied, so the previously selected dot shrinks back to 8
            // dp.
            dotViews.get(i).setLayoutParams(layoutParams);
        }
    }

    /**
     * Starts this screen with no extras.
     */
    public static void start(Context context) {
        context.startActivity(new Intent(context, GlideActivity.class));
    }

    private void initData() {
        // Builds one GlideData per image, so the image array sets the page count.
        for (int index = 0; index < imageResIds.length; index++) {
            GlideData data = new GlideData();
            data.setImg(imageResIds[index]);
            data.setTitle(titles[index]);
            data.setDetail(details[index]);
            pages.add(data);
        }
    }

    @Override
    public void onClick(View view) {
        // A tap that ClickUtils reports as a fast click is ignored, so home is not started twice.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (view.getId() == R.id.tvSkip || view.getId() == R.id.tvNext) {
            EHomeActivity.startHome(this);
            // finish removes this screen, so Back from home does not return to it.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_glide_activity);
        StatusBarUtils.setTransparentStatusBar(this);
        ViewPager2 viewPager = (ViewPager2) findViewById(R.id.viewPager);
        skipButton = (TextView) findViewById(R.id.tvSkip);
        nextButton = (TextView) findViewById(R.id.tvNext);
        firstDot = findViewById(R.id.view01);
        secondDot = findViewById(R.id.view02);
        thirdDot = findViewById(R.id.view03);
        // The order of adding dots sets their index, which updateIndicator matches against the
        // page position.
        dotViews.add(firstDot);
        dotViews.add(secondDot);
        dotViews.add(thirdDot);
        skipButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        // initData fills pages before the adapter receives the list.
        initData();
        viewPager.setAdapter(new GlideAdapter(pages));
        viewPager.setCurrentItem(0);

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            // Skip is shown only on the first page, next only on the last one.
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                if (position == 0) {
                    skipButton.setVisibility(View.VISIBLE);
                } else {
                    // Position 1 hides skip and falls through to hide next. Position 2 returns
                    // early so next stays visible. Other positions return unchanged.
                    if (position != 1) {
                        if (position == 2) {
                            skipButton.setVisibility(View.GONE);
                            nextButton.setVisibility(View.VISIBLE);
                        }
                        return;
                    }
                    skipButton.setVisibility(View.GONE);
                }
                // Only positions 0 and 1 reach this line.
                nextButton.setVisibility(View.GONE);
            }
        });
    }
}
