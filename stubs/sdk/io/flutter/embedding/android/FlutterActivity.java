/*
 * Stand-in for the Flutter engine embedding (io.flutter.*), an engine no registry serves here and
 * whose Dart pages are not part of this project: the members the app calls. Method calls from the
 * Dart side are played through DartExecutor.dispatch.
 */
package io.flutter.embedding.android;

import android.app.Activity;

/** An activity that shows a Flutter page. */
public class FlutterActivity extends Activity {
}
