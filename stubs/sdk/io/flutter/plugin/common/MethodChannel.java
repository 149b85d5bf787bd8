/*
 * Stand-in for the Flutter engine embedding (io.flutter.*), an engine no registry serves here and
 * whose Dart pages are not part of this project: the members the app calls. Method calls from the
 * Dart side are played through DartExecutor.dispatch.
 */
package io.flutter.plugin.common;

/** A named channel of method calls from the Dart side. */
public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        messenger.setMethodCallHandler(name, handler);
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
