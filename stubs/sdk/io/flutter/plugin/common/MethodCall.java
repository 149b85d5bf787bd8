/*
 * Stand-in for the Flutter engine embedding (io.flutter.*), an engine no registry serves here and
 * whose Dart pages are not part of this project: the members the app calls. Method calls from the
 * Dart side are played through DartExecutor.dispatch.
 */
package io.flutter.plugin.common;

import java.util.Map;

/** A call from the Dart side: a method name and its arguments. */
public final class MethodCall {
    public final String method;
    public final Object arguments;

    public MethodCall(String method, Object arguments) {
        this.method = method;
        this.arguments = arguments;
    }

    @SuppressWarnings("unchecked")
    public <T> T argument(String key) {
        return arguments instanceof Map ? (T) ((Map<String, Object>) arguments).get(key) : null;
    }
}
