/*
 * Stand-in for the Flutter engine embedding (io.flutter.*), an engine no registry serves here and
 * whose Dart pages are not part of this project: the members the app calls. Method calls from the
 * Dart side are played through DartExecutor.dispatch.
 */
package io.flutter.plugin.platform;

import java.util.HashMap;
import java.util.Map;

/** The platform view factories by view type. */
public class PlatformViewRegistry {
    private final Map<String, PlatformViewFactory> factories = new HashMap<>();

    public boolean registerViewFactory(String viewType, PlatformViewFactory factory) {
        if (factories.containsKey(viewType)) {
            return false;
        }
        factories.put(viewType, factory);
        return true;
    }
}
