/*
 * Builds the Flutter platform views that show the item video. Every view shares one VideoView,
 * which is cached in VideoViewManager under tagKey and built only once, with the application
 * context. The shared player is moved into each new view's container. A single static channel
 * handler, registered on the channel named viewType, drives URL, play, pause and release on that
 * cached player. It also keeps the current video and cover URLs, which the tap handler reads.
 */
package com.vallarex.flutterhost.video;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.peltenix.util.Logger;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.provider.IProductProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.flutterhost.R;
import com.vallarex.flutterhost.video.layer.VideoControlLayer;
import xyz.doikki.videoplayer.player.VideoView;
import xyz.doikki.videoplayer.player.VideoViewManager;
import com.vallarex.playercore.factory.PlayerFactory;
import com.peltenix.video.ProxyCacheProvider;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.platform.PlatformView;
import io.flutter.plugin.platform.PlatformViewFactory;

import java.util.HashMap;

public class VideoPlatformViewFactory extends PlatformViewFactory {

    public static String viewType = "plugins.vallarex/item_shared_video";

    public VideoPlatformViewFactory(MessageCodec<Object> createArgsCodec) {
        super(createArgsCodec);
    }

    /**
     * The cache key is the resource id written as a decimal string.
     */
    static String tagKey = String.valueOf(R.id.tag_flutter_video);

    /**
     * Only the most recently created view is kept here.
     */
    PlatformVideoView platformView;

    /**
     * 此处和PlatformView中initView方法相对应
     */
    protected static VideoViewManager getVideoViewManager() {
        return VideoViewManager.instance();
    }

    @Override
    public PlatformView create(Context context, int id, Object o) {

        platformView = new PlatformVideoView(context);
        Logger.log("FlutterVideo", "PlatformView create");
        return platformView;
    }

    /**
     * 原生渲染层
     */
    private static final class PlatformVideoView implements PlatformView {

        private VideoView videoView;

        private GestureVideoView touchView;
        private FrameLayout container;
        private Context context;
        protected VideoControlLayer playStateLayer;

        private PlatformVideoView(Context context) {
            super();
            this.context = context;
            // initView runs before initChannel, so that on the first creation playStateLayer
            // already exists when it is given to the handler.
            initView();
            initChannel();
        }


        private static VideoChannelHandler sharedChannelHandler;

        private void initChannel() {
            // The handler is static and created only once, so the channel is registered once and
            // later views reuse it.
            if (sharedChannelHandler == null) {
                sharedChannelHandler = new VideoChannelHandler();
                sharedChannelHandler.registerChannel();
                sharedChannelHandler.listener = playStateLayer;
            }

        }

        private void initVideoView(Context context) {

            videoView = new VideoView(context);

            videoView.setPlayerFactory(new PlayerFactory());

            videoView.setEnableAudioFocus(true);
            videoView.setScreenScaleType(VideoView.SCREEN_SCALE_DEFAULT);

            touchView = new GestureVideoView(context);
            VideoView player = videoView;

            // A tap while playing pauses the player and asks the product provider to open its
            // player with the handler's current and cover URLs. A tap while not playing resumes
            // playback.
            touchView.setTouchCallback(e -> {
                if (player.isPlaying()) {
                    player.pause();
                    IProductProvider shopProductProvider = ProviderManager.getProvider(IProductProvider.class);
                    if (shopProductProvider != null) {
                        shopProductProvider.productLunchPlayer(context, sharedChannelHandler.currentUrl, sharedChannelHandler.coverUrl);
                    }
                } else {
                    player.start();
                }
            });

            playStateLayer = new VideoControlLayer(context);

            // The control, progress and play-state layers are all attached to the same controller.
            touchView.addControlComponent(playStateLayer, new VideoProgressLayer(context), new VideoPlayStateLayer(context));
            touchView.setEnableOrientation(false);

            videoView.setVideoController(touchView); //设置控制器

        }

        public static void detachFromParent(View view) {
            if (view == null) {
                return;
            }
            ViewParent parent = view.getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
        }

        /**
         * 界面初始化
         */
        private void initView() {

            videoView = getVideoViewManager().get(tagKey);
            if (videoView == null) {

                // The player is built with the application context, so the player cached in the
                // manager is not tied to this view's context.
                initVideoView(BaseApplication.getApplicationInstance());
                getVideoViewManager().add(videoView, tagKey);
            }
            Logger.log("FlutterVideo", "PlatformView initView");
            container = new FrameLayout(context);
            // A View can have only one parent, and addView throws if the shared player is still
            // inside an earlier view's container.
            detachFromParent(videoView);
            container.addView(videoView, new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT));

        }

        /**
         * 当这个 PlatformView 不再使用以后的回调，我们应该在这里做一些释放资源的操作
         */
        @Override
        public void dispose() {
            Logger.log("FlutterVideo", "PlatformView dispose");
            // Removing the player from the container does not release it, so the next create can
            // reuse it from the manager.
            container.removeAllViews();
            context = null;
        }

        /**
         * 返回一个 View ,这个 view 会嵌入 Flutter 的 Widget 树中
         */
        @Override
        public View getView() {
            return container;
        }


        @Override
        public void onFlutterViewAttached(@NonNull View flutterView) {
            Logger.log("FlutterVideo", "PlatformView onFlutterViewAttached");
        }

        @Override
        public void onFlutterViewDetached() {
            Logger.log("FlutterVideo", "PlatformView onFlutterViewDetached");
        }

    }

    /**
     * channel 消息处理
     */
    private static final class VideoChannelHandler {

        private void registerChannel() {
            new MethodChannel(FlutterBoost.instance().engineProvider().getDartExecutor(), viewType)
                    .setMethodCallHandler((call, result) -> {

                        // The player is looked up again for each call and may be null if no view
                        // has been created yet.
                        VideoView videoView = getVideoViewManager().get(tagKey);

                        if (call.method.equals("setUrlAndPlay")) {
                            setVideoUrl(call, videoView);
                            if (videoView != null) {
                                videoView.start();
                            }
                            // Every handled method replies so the awaiting Dart call completes.
                            result.success("");
                        } else if ("startPlay".equalsIgnoreCase(call.method)) {
                            Object data = call.arguments;
                            if (data == null) {
                                videoView.start();
                            } else {
                                // currentPosition must be a String holding a whole number, which
                                // is parsed and passed to seekTo before playback starts.
                                String currentPositionString = (String) ((HashMap) data).get("currentPosition");
                                if (currentPositionString != null) {
                                    videoView.seekTo(Long.parseLong(currentPositionString));
                                }
                                videoView.start();
                            }
                            result.success("");
                        } else if ("releasePlayer".equalsIgnoreCase(call.method)) {
                            videoView.release();
                            result.success("");
                        } else if ("stopPlay".equalsIgnoreCase(call.method)) {
                            videoView.pause();
                            result.success("");
                        } else if ("setUrl".equalsIgnoreCase(call.method)) {
                            setVideoUrl(call, videoView);
                            result.success("");
                        } else {
                            result.notImplemented();
                        }

                    });
        }

        private void setVideoUrl(MethodCall call, VideoView videoView) {
            HashMap params = (HashMap) call.arguments;

            String url = (String) params.get("url");

            // Sending the same URL again changes nothing. For example, two setUrl calls with one
            // URL release the player only once, and the cover stays as it was.
            if (url != null && url.equals(currentUrl)) {
                return;
            }
            currentUrl = url;

            String cacheUrl = ProxyCacheProvider.getProxyCache().getProxyUrl(url);

            if (cacheUrl.equals(url)) {
                ProxyCacheProvider.getProxyCache().preload(url, 0);
            }

            if (videoView != null) {
                // The current playback is released before the new source is set. setUrlAndPlay
                // then calls start on it.
                videoView.release();
                videoView.setUrl(cacheUrl);
            }

            // The cover URL is updated only when the video URL changes.
            coverUrl = (String) params.get("cover");
        }

        private String coverUrl;

        private String currentUrl;

        private VideoControlLayer listener;
    }
}
