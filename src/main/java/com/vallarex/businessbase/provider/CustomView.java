/*
 * Embeddable view with a city code setter and show, hide and destroy hooks.
 */
package com.vallarex.businessbase.provider;

import android.view.View;

public interface CustomView {

  void setCityCode(String cityCode);

  View getView();

  void onShow();

  void onHide();

  void onDestroy();


}
