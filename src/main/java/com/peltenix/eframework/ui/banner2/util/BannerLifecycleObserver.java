/*
 * Declares callbacks for destroy, start and stop that each receive the LifecycleOwner, on top of
 * the marker LifecycleObserver interface.
 */
package com.peltenix.eframework.ui.banner2.util;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleObserver;

public interface BannerLifecycleObserver extends LifecycleObserver {
  void onDestroy(LifecycleOwner owner);

  void onStart(LifecycleOwner owner);

  void onStop(LifecycleOwner owner);
}
