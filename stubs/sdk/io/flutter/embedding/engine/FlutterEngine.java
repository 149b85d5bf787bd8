/*
 * Stand-in for the Flutter engine embedding (io.flutter.*), an engine no registry serves here and
 * whose Dart pages are not part of this project: the members the app calls. Method calls from the
 * Dart side are played through DartExecutor.dispatch.
 */
package io.flutter.embedding.engine;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.platform.PlatformViewsController;

/** The running engine: its messenger and its platform views. */
public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();
    private final PlatformViewsController platformViewsController = new PlatformViewsController();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }

    public PlatformViewsController getPlatformViewsController() {
        return platformViewsController;
    }
}
