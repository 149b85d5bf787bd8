/*
 * Stand-in for flutter_boost (com.idlefish.flutterboost), which no registry serves: the members the
 * app calls. A route opens BoostFlutterActivity, which shows the route and its parameters; with
 * no Dart page to close it, it returns no result.
 */
package com.idlefish.flutterboost;

import android.app.Application;

/** The host's setup of flutter_boost: the app, its router and the engine listener. */
public class Platform {
    final Application application;
    final INativeRouter router;
    final FlutterBoost.BoostLifecycleListener listener;

    Platform(Application application, INativeRouter router, FlutterBoost.BoostLifecycleListener listener) {
        this.application = application;
        this.router = router;
        this.listener = listener;
    }
}
