/*
 * Stand-in for the Flutter engine embedding (io.flutter.*), an engine no registry serves here and
 * whose Dart pages are not part of this project: the members the app calls. Method calls from the
 * Dart side are played through DartExecutor.dispatch.
 */
package io.flutter.embedding.android;

/** How a Flutter page is rendered. */
public class FlutterView {
    public enum RenderMode {
        texture
    }
}
