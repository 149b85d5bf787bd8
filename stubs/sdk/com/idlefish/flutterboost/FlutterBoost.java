/*
 * Stand-in for flutter_boost (com.idlefish.flutterboost), which no registry serves: the members the
 * app calls. A route opens BoostFlutterActivity, which shows the route and its parameters; with
 * no Dart page to close it, it returns no result.
 */
package com.idlefish.flutterboost;

import android.app.Application;

import io.flutter.embedding.android.FlutterView;
import io.flutter.embedding.engine.FlutterEngine;

/** Holds the one engine and the host's platform; the engine starts at init. */
public class FlutterBoost {
    private static final FlutterBoost INSTANCE = new FlutterBoost();
    private Platform platform;
    private FlutterEngine engine;

    public static FlutterBoost instance() {
        return INSTANCE;
    }

    public void init(Platform platform) {
        this.platform = platform;
        this.engine = new FlutterEngine();
        if (platform.listener != null) {
            platform.listener.onEngineCreated();
        }
    }

    public Platform platform() {
        return platform;
    }

    public FlutterEngine engineProvider() {
        return engine;
    }

    public interface BoostLifecycleListener {
        void onEngineCreated();

        void onEngineDestroy();
    }

    public static class ConfigBuilder {
        public static final int ANY_ACTIVITY_CREATED = 0;
        private final Application application;
        private final INativeRouter router;
        private BoostLifecycleListener listener;

        public ConfigBuilder(Application application, INativeRouter router) {
            this.application = application;
            this.router = router;
        }

        public ConfigBuilder isDebug(boolean debug) {
            return this;
        }

        public ConfigBuilder whenEngineStart(int when) {
            return this;
        }

        public ConfigBuilder renderMode(FlutterView.RenderMode mode) {
            return this;
        }

        public ConfigBuilder lifecycleListener(BoostLifecycleListener listener) {
            this.listener = listener;
            return this;
        }

        public Platform build() {
            return new Platform(application, router, listener);
        }
    }
}
