/*
 * Subclasses BoostFlutterActivity without changes, giving a separate activity class with identical
 * behavior.
 */
package com.vallarex.flutterhost;

import com.idlefish.flutterboost.containers.BoostFlutterActivity;

public class GFlutterBoostActivity extends BoostFlutterActivity {
}
