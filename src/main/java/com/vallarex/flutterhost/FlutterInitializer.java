/*
 * Starts the FlutterBoost engine for the host application and connects native services to it. init
 * takes the Application and, in order, sets the video proxy cache's application, builds the native
 * navigator from FlutterRouter, installs an image loader for photo preview, and then configures
 * and starts FlutterBoost. When the engine is created, the lifecycle listener registers the native
 * channel and the platform views. An activity listener then adjusts window flags on Flutter
 * activities.
 */
package com.vallarex.flutterhost;

import android.app.Application;
import android.content.Context;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.peltenix.album.photopreview.ZoomMediaLoaderHolder;
import com.peltenix.album.photopreview.d.ImageLoader2;
import com.peltenix.album.photopreview.d.LoadCallback;
import com.peltenix.imageloader.ImageLoader;
import com.peltenix.video.ProxyCacheProvider;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.flutterhost.channel.FlutterNativeBridge;
import com.vallarex.flutterhost.video.VideoPlatformViewFactory;
import com.idlefish.flutterboost.FlutterBoost;
import com.idlefish.flutterboost.INativeRouter;
import com.idlefish.flutterboost.Platform;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.android.FlutterView;
import io.flutter.plugin.common.StandardMessageCodec;

public class FlutterInitializer {

    public static void init(Application host) {
        ProxyCacheProvider.setApplication(host);
        // Page navigation requested from Flutter comes through this navigator and goes on to
        // FlutterRouter.open.
        INativeRouter navigator = FlutterRouter.createNavigator(host);
        // The photo preview loader delegates to the shared ImageLoader. init clears its cache and
        // bind releases memory for the fragment's context, and each does nothing on null input.
        ZoomMediaLoaderHolder.getInstance().setLoader(new ImageLoader2() {
            @Override
            public void init(Context context) {
                if (context == null) {
                    return;
                }
                ImageLoader.getInstance().clearCache(context);
            }

            @Override
            public void bind(Fragment fragment) {
                if (fragment == null) {
                    return;
                }
                ImageLoader.getInstance().releaseMemory(fragment.getContext());
            }

            @Override
            public void load(Fragment fragment, String path, ImageView imageView, LoadCallback callback) {
                // onComplete is called as soon as loadFullSize returns, whatever the load outcome.
                // A null callback is skipped.
                ImageLoader.getInstance().loadFullSize(path, imageView);
                if (callback != null) {
                    callback.onComplete();
                }
            }

            @Override
            public void loadWithCallback(Fragment fragment, String path, ImageView imageView, LoadCallback callback) {
                // Behaves exactly like load.
                ImageLoader.getInstance().loadFullSize(path, imageView);
                if (callback != null) {
                    callback.onComplete();
                }
            }
        });
        // onEngineCreated registers the native bridge channel and the video platform view; onEngineDestroy does nothing.
        FlutterBoost.BoostLifecycleListener listener = new FlutterBoost.BoostLifecycleListener() {
            @Override
            public void onEngineCreated() {
                FlutterNativeBridge.registerChannel();
                FlutterInitializer.registerViews();
            }


            @Override
            public void onEngineDestroy() {
            }
        };
        FlutterBoost.ConfigBuilder builder = new FlutterBoost.ConfigBuilder(host, navigator);

        builder.isDebug(true);
        // The engine starts when any activity is created, not during init, so onEngineCreated and
        // view registration happen later.
        builder.whenEngineStart(FlutterBoost.ConfigBuilder.ANY_ACTIVITY_CREATED);
        builder.renderMode(FlutterView.RenderMode.texture);
        builder.lifecycleListener(listener);

        Platform engine = builder.build();
        // The config must be built and passed to init before engine callbacks can fire.
        FlutterBoost.instance().init(engine);
        BaseApplication.getInstance().addActivityListener(activity -> {
            // Flutter 页面不使用 FLAG_LAYOUT_NO_LIMITS
            if (activity instanceof FlutterActivity) {
                activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            }
        });
    }


    /**
     * Runs from onEngineCreated, after the engine exists, because registerVideoViewFactory reads
     * the platform views registry from FlutterBoost's engine provider.
     */
    static void registerViews() {
        registerVideoViewFactory();
    }

    /**
     * Flutter creates the video view by the viewType string. Creation parameters are decoded with
     * StandardMessageCodec, so the Dart side must encode them with the matching standard codec.
     */
    private static void registerVideoViewFactory() {
        FlutterBoost.instance().engineProvider().getPlatformViewsController().getRegistry()
                .registerViewFactory(VideoPlatformViewFactory.viewType, new VideoPlatformViewFactory(StandardMessageCodec.INSTANCE));
    }
}
