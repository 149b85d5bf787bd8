/*
 * Plays a product's case video at the top of the screen, with a title bar, share and back buttons
 * and a bottom bar drawn over it. Callers start it with a serialized ProductData, a JSON string
 * under "product", or a bare video URL and cover URL. onCreate binds the views, then initData
 * picks the mode, builds the player through initPlayer and starts playback. The controller's back
 * and full-screen clicks and the back key request an orientation; onConfigurationChanged then
 * toggles window full screen together with hideOverlay or showOverlay. The share and take buttons
 * both read the productData field and do nothing while it is null.
 */
package com.vallarex.product;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltenix.imageloader.ImageLoadCallback;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.DisplayUtil;
import com.peltenix.util.GsonHelper;
import com.peltenix.util.Logger;
import com.peltenix.util.StatusBarUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.businessbase.provider.IShareProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.businessbase.util.FlutterRouter;
import com.vallarex.playercore.factory.PlayerFactory;
import xyz.doikki.videoplayer.player.VideoView;
import com.vallarex.product.net.data.ProductData;
import com.vallarex.product.view.ProductVideoController;
import com.vallarex.product.view.VideoCompletedView;
import com.vallarex.product.view.VideoProgressView;
import com.vallarex.videoplayer.controller.component.VideoControlComponent;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * 视频播放页
 */
public class ProductPlayActivity extends BaseFragmentActivity {

    /**
     * initPlayer inserts the video view into this layout at child index 0.
     */
    private RelativeLayout topContainer;

    private VideoView videoView;
    private ProductVideoController videoController;

    /**
     * 封面view
     */
    private VideoCompletedView coverView;
    private ImageView backButton;
    private ImageView shareButton;
    /**
     * Source page passed by startWithProductId; only the value "itemDetail" changes behaviour, by
     * hiding the take button.
     */
    private String from;
    /**
     * Stays null in direct-video mode and when no product extra yields data; the share and take
     * clicks check for null before using it.
     */
    private ProductData productData;
    private RelativeLayout titleContainer;
    private TextView titleView;
    private TextView foodTypeView;
    private TextView takeButton;
    private VideoProgressView productInfoView;
    private RelativeLayout bottomContainer;

    /**
     * Passes the whole ProductData as a serializable extra; initData reads it only when no
     * "product" string extra is present.
     */
    public static void startWithProductData(
            Context context, ProductData productData) {
        Intent intent = new Intent();
        intent.setClass(context, ProductPlayActivity.class);
        intent.putExtra("productData", productData);
        context.startActivity(intent);
    }

    /**
     * 根据商品数据跳转到对应视频页
     *
     * @param context   上下文
     * @param productId 商品数据的json
     * @param from      页面来源，用来处理从item页跳转过来提货按钮的显示逻辑
     */
    public static void startWithProductId(Context context, String productId, String from) {
        Intent intent = new Intent();
        intent.setClass(context, ProductPlayActivity.class);
        intent.putExtra("product", productId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    public static void startWithVideo(
            Context context, String videoUrl, String coverUrl) {
        Intent intent = new Intent();
        intent.setClass(context, ProductPlayActivity.class);
        intent.putExtra("videoUrl", videoUrl);
        intent.putExtra("coverUrl", coverUrl);
        context.startActivity(intent);
    }

    /**
     * Blank input returns early and leaves productData as it was; otherwise GsonHelper parses the
     * string into a ProductData.
     */
    private void parseProductData(String result) {
        if (StringUtils.isBlank(result)) {
            return;
        }

        productData = (ProductData) GsonHelper.fromJson(result,
                new TypeToken<ProductData>() {
                }.getType());
    }

    /**
     * Landscape layout: removes the bottom bar, share button and title bar from layout so the
     * video fills the screen, then lets the controller and the progress view switch to their own
     * controls.
     */
    private void hideOverlay() {
        bottomContainer.setVisibility(View.GONE);
        shareButton.setVisibility(View.GONE);
        titleContainer.setVisibility(View.GONE);

        videoController.updateControls();
        productInfoView.showProgressLine();
    }

    /**
     * The portrait counterpart of hideOverlay. It restores the title, share (except in direct video
     * mode) and bottom bars and
     * hides the controller's own title bar and full-screen button.
     */
    private void showOverlay() {
        videoController.hideTitleBar();
        bottomContainer.setVisibility(View.VISIBLE);
        shareButton.setVisibility(getIntent().getStringExtra("videoUrl") != null ? View.GONE : View.VISIBLE);
        videoController.updateFullScreenVisibility(false);
        titleContainer.setVisibility(View.VISIBLE);
        productInfoView.showBottomControls();
    }

    /**
     * Must run after onCreate has bound the views, since every branch touches them. A "videoUrl"
     * extra takes priority; otherwise product mode reads "from" and then the product data.
     */
    private void initData() {


        // 播放器初始化
        initPlayer();

        // Posted so it runs after layout; before that, the bottom bar's getHeight() is still 0.
        bottomContainer.post(new Runnable() {
            @Override
            public void run() {
                productInfoView.setProBottomHeight(bottomContainer.getHeight());
                productInfoView.restoreBottomHeight();
            }
        });


        // 如果是直接传入的video
        if (getIntent().getStringExtra("videoUrl") != null) {
            String videoUrl = getIntent().getStringExtra("videoUrl");
            String coverUrl = getIntent().getStringExtra("coverUrl");

            // In this mode the snapshot comes from the video URL itself, while coverUrl only
            // becomes the cover image.
            loadCoverSnapshot(videoUrl);

            shareButton.setVisibility(View.GONE);

            titleView.setVisibility(View.GONE);
            foodTypeView.setVisibility(View.GONE);
            takeButton.setVisibility(View.GONE);

            // Releases any earlier playback before the new URL is set and started.
            videoView.release();
            videoView.setUrl(videoUrl);

            coverView.setCover(coverUrl);
            videoView.start();
        } else {
            //判断是否要显示提货按钮
            from = getIntent().getStringExtra("from");
            // Hidden only when from equals "itemDetail"; any other value shows the button.
            if (StringUtils.isEqual(from, "itemDetail")) {
                takeButton.setVisibility(View.GONE);
            } else {
                takeButton.setVisibility(View.VISIBLE);
            }

            // A JSON string under "product" wins over a serialized "productData" extra. If neither
            // yields data, nothing plays and the title texts stay unset.
            if (getIntent().getStringExtra("product") != null) {
                String result = getIntent().getStringExtra("product");
                parseProductData(result);
            } else if (getIntent().getSerializableExtra("productData") != null) {
                productData = (ProductData) getIntent().getSerializableExtra("productData");
            }
            if (productData != null) {

                // videoType 0 loads a snapshot frame to size the full-screen image margin; any
                // other type shows the full-screen button straight away.
                if (productData.getVideoType() == 0) {
                    loadCoverSnapshot(productData.getCaseVideoUrl());
                } else {
                    videoController.updateFullScreenVisibility(true);
                }

                videoView.release();
                videoView.setUrl(productData.getCaseVideoUrl());

                coverView.setCover(productData.getPicUrl());
                videoView.start();

                titleView.setText(productData.getCaseTitle());
                foodTypeView.setText(productData.getCaseSubTitle());
            }
        }
    }

    /**
     * 设置标题栏的padding
     */
    private void setupTitlePadding() {
        // Example: at density 3 with a 72 px status bar, the sides get 54 px and the top gets 72 +
        // 45 = 117 px, which keeps the title below the translucent status bar set in onCreate.
        int padding = DisplayUtil.dp2px(this, 18.0F);
        int vPadding = DisplayUtil.dp2px(this, 15.0F);
        titleContainer.setPadding(padding, StatusBarUtils.getStatusBarHeight(this) + vPadding, padding, 0);
    }

    /**
     * 初始化视频播放器
     */
    private void initPlayer() {
        // Each activity builds a new VideoView. Components are added to the controller in the
        // order cover, control, then progress view, before the controller is attached.
        videoView = new VideoView(this);

        videoView.setPlayerFactory(new PlayerFactory());

        videoView.setEnableAudioFocus(true);

        videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);

        videoController = new ProductVideoController(this);
        VideoControlComponent controlComponent = new VideoControlComponent(this);

        coverView = new VideoCompletedView(this);
        videoController.addControlComponent(coverView);
        videoController.addControlComponent(controlComponent);
        productInfoView = new VideoProgressView(this);
        videoController.addControlComponent(productInfoView);

        // The controller's back click only leaves landscape; in portrait it does nothing and the
        // activity stays open.
        videoController.setClickBack(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            }
        });

        // The full-screen click only enters landscape from portrait. Both listeners drop rapid
        // repeat clicks through ClickUtils.
        videoController.setFullClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });

        videoController.setEnableOrientation(false);
        videoView.setVideoController(videoController);

        // A view can have only one parent, so any existing parent is detached before the view is
        // added.
        if (videoView.getParent() != null) {
            ViewGroup parent = (ViewGroup) videoView.getParent();
            parent.removeView(videoView);
        }

        // Index 0 makes the player the first child, so later children draw on top of it.
        topContainer.addView(videoView, 0, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }



    /**
     * 封面截图
     */
    public void loadCoverSnapshot(String coverUrl) {

        // Appends an image-processing query that asks the storage service for a JPG snapshot frame
        // (t_1000, m_fast) instead of the video. The frame loads into the controller's full-screen
        // image, and its pixel height then drives adjustFullScreenMargin.
        String videoUrl = coverUrl + "?x-oss-process=video/snapshot,t_1000,f_jpg,m_fast";

        ImageLoader.getInstance().loadWithCallback(videoUrl,
                videoController.getImgFullScreen(), new ImageLoadCallback() {
            @Override
            public void onDrawableReady(Drawable drawable) {
                if (drawable != null) {
                    // The cast to BitmapDrawable requires the loader to deliver a bitmap-backed
                    // drawable.
                    Bitmap bitmapDrawable = ((BitmapDrawable) drawable).getBitmap();
                    //截图的宽、高
                    Logger.log("frame width " + bitmapDrawable.getWidth());
                    Logger.log("frame height " + bitmapDrawable.getHeight());
                    videoController.adjustFullScreenMargin(bitmapDrawable.getHeight());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        //判断是否横屏，如果横屏则退出设置竖屏，如果竖屏直接退出不做修改
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressed();
    }


    /**
     * Shared listener for the back, share and take buttons, registered in onCreate; rapid repeat
     * clicks are dropped first.
     */
    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.imgBack) {
            finish();
        } else if (v.getId() == R.id.imgShare) {
            if (productData == null) {
                return;
            }

            // The config loads through a callback. The share link is case_share_url followed
            // directly by videoCaseId, so a base ending in "share/" with id 42 gives "share/42".
            // If no share provider is registered, nothing is shown.
            ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                @Override
                public void onConfigLoaded(ConfigVO config) {
                    String shareUrl = config.getCase_share_url();
                    IShareProvider provider = ProviderManager.getProvider(IShareProvider.class);
                    if (provider != null) {
                        provider.showShareDialog(ProductPlayActivity.this,
                                productData.getCaseTitle(),
                                productData.getCaseSubTitle(), shareUrl + productData.getVideoCaseId(), productData.getPicUrl());
                    }
                }
            });
        } else if (v.getId() == R.id.tvTake) {
            if (productData == null) {
                return;
            }
            HashMap<String, Object> param = new HashMap<>();
            // Appending "" turns the product id into a String, so 1001 becomes "1001", which is
            // passed to the Flutter page as "data".
            param.put("data", productData.getProductId() + "");
            FlutterRouter.openPageWithParams(this, "item/detail", param);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Reads the activity's current resources rather than newConfig; any other orientation
        // value changes nothing.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setFullScreen(true);
            hideOverlay();
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);
            showOverlay();
        }
    }

    /**
     * FLAG_FULLSCREEN is set or cleared through the attributes object and FLAG_LAYOUT_NO_LIMITS
     * through addFlags or clearFlags, so both flags change together.
     */
    private void setFullScreen(boolean fullScreen) {
        android.view.WindowManager.LayoutParams attrs = getWindow().getAttributes();
        if (fullScreen) {
            attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(attrs);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        } else {
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attrs);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * The views are looked up before setupTitlePadding and initData run, because both depend on
     * these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.product_play_activity);

        StatusBarUtils.setTranslucentStatusBar(this, true);
        StatusBarUtils.setLightStatusBar(this, false, true);

        topContainer = findViewById(R.id.reTop);
        backButton = findViewById(R.id.imgBack);
        shareButton = findViewById(R.id.imgShare);

        titleContainer = findViewById(R.id.reTitle);
        bottomContainer = findViewById(R.id.reBottom);

        backButton.setOnClickListener(this);
        shareButton.setOnClickListener(this);

        titleView = findViewById(R.id.tvVideoTitle);
        foodTypeView = findViewById(R.id.tvFoodType);
        takeButton = findViewById(R.id.tvTake);
        LinearLayout detailLine = findViewById(R.id.lineDetail);

        takeButton.setOnClickListener(this);

        setupTitlePadding();

        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player; onPause only pauses it and keeps the playback position.
        videoView.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoView.pause();
    }
}
