/*
 * Shows a full-screen ad carousel with a seconds countdown, then goes to the home page. onCreate
 * reads the AdData extra into flags and a content list, then runs initViews, startCountDown and
 * setupBanner in that order. The order matters because initViews uses the flags and the timer
 * writes to countdownText. Three paths leave the screen: the countdown reaching zero, the skip
 * button when canSkip is 1, and a tap on a page that has a link. Each of them cancels and clears
 * countDownTimer, starts the home page and finishes.
 */
package com.peltenix.fire.splash.ad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.util.BannerUtils;
import com.peltenix.fire.EHomeActivity;
import com.peltenix.fire.R;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.StatusBarUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.webview.CustomWebViewActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 欢迎图界面
 */

public class AdActivity extends BaseFragmentActivity {

    private View topDivider;
    private TextView skipText;
    private LinearLayout bottomLogoLayout;
    private ImageView logoView;
    private LinearLayout skipLayout;
    private TextView countdownText;
    private Banner banner;
    private RectangleIndicator indicator;
    private View bottomDivider;

    /**
     * canSkip and showLogo act as switches that are on only when equal to 1. countDown is a length
     * in seconds. All three stay 0 when no AdData extra is present.
     */
    private int canSkip;
    private int showLogo;
    private int countDown;

    private AdData adData;
    /**
     * Starts empty, and is replaced by the ad's list, which is null if the ad carries none.
     */
    private List<AdData.Content> contents = new ArrayList<>();
    private CountDownTimer countDownTimer;

    public static void start(Context context, AdData adData) {
        Intent starter = new Intent(context, AdActivity.class);
        starter.putExtra("adData", adData);
        context.startActivity(starter);
    }

    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped before any navigation.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        switch (v.getId()) {
            // The click listener is always set. When canSkip is not 1 a tap does nothing, even
            // though the skip text stays hidden.
            case R.id.ll_skip:
                //跳过
                if (canSkip == 1) {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    EHomeActivity.startHome(this);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setFullScreenTransparent(this);
        setContentView(R.layout.home_ad_activity);
        if (getIntent() != null) {
            // Reads the extra written by start under the same "adData" key.
            adData = (AdData) getIntent().getExtras().get("adData");
            if (adData != null) {
                contents = adData.getContentList();
                canSkip = adData.getCanSkip();
                showLogo = adData.getShowLogo();
                countDown = adData.getCountDown();
            }
        }
        initViews();
        startCountDown();
        setupBanner();
    }

    @Override
    protected void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void startCountDown() {
        if (countDownTimer == null) {
            // Adds 1050 ms to countDown seconds so the labels line up. For countDown 5 the timer
            // runs 6050 ms. The ticks at about 6050, 5050, 4050 and 3050 ms show 5s, 4s, 3s and
            // 2s. The tick at about 1050 ms yields 0 and leaves for home. A countDown of 0 or less
            // gives a zero-length timer, which finishes right away and goes home.
            countDownTimer = new CountDownTimer(countDown > 0 ? (countDown * 1000 + 50 * 21L) : 0, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Subtracting 1 turns the rounded-down whole seconds back into the labelled
                    // value. When less than 1000 ms remains this gives -1, so the label falls back
                    // to "1s".
                    long time = (millisUntilFinished / 1000) - 1;
                    // Leaves at the zero tick rather than waiting for onFinish. The timer is
                    // cancelled first, so onFinish does not also start home.
                    if (time == 0) {
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        EHomeActivity.startHome(AdActivity.this);
                        finish();
                    } else {
                        countdownText.setText(String.format("%ds", time > 0 ? time : 1));
                    }
                }

                @Override
                public void onFinish() {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    EHomeActivity.startHome(AdActivity.this);
                    finish();
                }
            };
        }
        countDownTimer.start();
    }

    private int getScreenHeight() {//获取屏幕的高度 px
        DisplayMetrics metric = new DisplayMetrics();
        // Real metrics include the system bars, which fits the full-screen transparent layout set
        // in onCreate.
        getWindowManager().getDefaultDisplay().getRealMetrics(metric);
        return metric.heightPixels;   // 屏幕高度（像素）
    }

    private void setupBanner() {
        // The list is handed to the banner both as its data and through the adapter. Click
        // positions index the same contents list.
        banner.setDatas(contents);
        banner.setAdapter(new ContentBannerAdapter(contents));
        //设置指示器
        banner.setIndicator(indicator, false);
        // Each selected indicator is a flat 40 dp by 1 dp bar with 6 dp gaps. Unselected bars are
        // translucent white and the selected one is solid white.
        banner.setIndicatorSelectedWidth((int) BannerUtils.dp2px(40));
        banner.setIndicatorHeight((int) BannerUtils.dp2px(1));
        banner.setIndicatorSpace((int) BannerUtils.dp2px(6));
        banner.setIndicatorRadius(0);
        banner.setIndicatorNormalColor(Color.parseColor("#66ffffff"));
        banner.setIndicatorSelectedColor(Color.WHITE);
        //设置点击事件
        banner.setOnBannerListener((data, position) -> {
            AdData.Content content = contents.get(position);
            // Pages without a skip link ignore taps, and the countdown carries on.
            if (content != null && !TextUtils.isEmpty(content.getSkipLink())) {
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                // Home is started before the web page, so the web page opens on top and closing it
                // lands on home.
                EHomeActivity.startHome(AdActivity.this);
                CustomWebViewActivity.launch(this, content.getSkipLink());
                finish();
            }
        });
    }

    @SuppressLint("DefaultLocale")
    private void initViews() {
        banner = findViewById(R.id.banner);
        indicator = findViewById(R.id.indicator);
        bottomDivider = findViewById(R.id.view2);
        bottomLogoLayout = findViewById(R.id.ll_bottom_logo);
        logoView = findViewById(R.id.ivLogo);
        skipLayout = findViewById(R.id.ll_skip);
        countdownText = findViewById(R.id.tvCountdownTime);
        topDivider = findViewById(R.id.view1);
        skipText = findViewById(R.id.tvSkip);
        // The skip text and its divider are revealed only when skipping is allowed. Otherwise they
        // keep the visibility the layout gives them.
        if (canSkip == 1) {
            topDivider.setVisibility(View.VISIBLE);
            skipText.setVisibility(View.VISIBLE);
        }
        if (showLogo == 1) {
            bottomDivider.setVisibility(View.GONE);
            // The logo strip takes 18% of the real screen height, for example 360 px on a 2000 px
            // screen.
            int height = (int) (getScreenHeight() * 0.18);
            float desiredWidth = DisplayUtil.px2dp(this, height);
            int realWidth = 140;
            // The strip height, converted to dp, is divided by the fixed width of 140. That
            // quotient scales the logo bitmap in both directions.
            float factor = desiredWidth / realWidth;
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ad_bottom_logo);
            int width = bitmap.getWidth();
            int hight = bitmap.getHeight();
            Matrix matrix = new Matrix();
            matrix.postScale(factor, factor);
            Bitmap resizeBmp = Bitmap.createBitmap(bitmap, 0, 0, width, hight, matrix, true);
            logoView.setImageBitmap(resizeBmp);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            bottomLogoLayout.setLayoutParams(layoutParams);
            bottomLogoLayout.setVisibility(View.VISIBLE);
        }
        // Shows the full countDown before the first tick replaces it.
        countdownText.setText(String.format("%ds", countDown));
        skipLayout.setOnClickListener(this);
    }

    /**
     * Each banner page is a full-size, center-cropped ImageView filled from a Content's picUrl.
     */
    private static final class ContentBannerAdapter extends BannerAdapter<AdData.Content, BannerImageHolder> {

        public ContentBannerAdapter(List<AdData.Content> mDatas) {
            super(mDatas);
        }

        @Override
        public BannerImageHolder onCreateHolder(ViewGroup parent, int viewType) {
            ImageView imageView = new ImageView(parent.getContext());
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return new BannerImageHolder(imageView);
        }

        @Override
        public void onBindView(BannerImageHolder holder, AdData.Content data, int position, int size) {
            // URLs ending in ".gif" or ".GIF" go through loadBitmap. All others, including a null
            // URL, go through loadThumbnail.
            if (data.getPicUrl() != null && (data.getPicUrl().endsWith(".gif") || data.getPicUrl().endsWith(".GIF"))) {
                ImageLoader.getInstance().loadBitmap(data.getPicUrl(), holder.imageView);
            } else {
                ImageLoader.getInstance().loadThumbnail(data.getPicUrl(), holder.imageView);
            }
        }
    }
}
