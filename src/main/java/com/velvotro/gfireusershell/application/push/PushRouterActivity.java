/*
 * Routes a push payload through an activity. On creation it reads the "payload" string extra,
 * passes it to PushPayloadRouter.route and finishes.
 */
package com.velvotro.gfireusershell.application.push;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.peltenix.util.Logger;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.velvotro.gfireusershell.application.push.router.PushPayloadRouter;

public class PushRouterActivity extends BaseFragmentActivity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Logger.log("GPushIntentService", "PushRouterActivity Enter");
    routePayload();
  }

  /**
   * Each path through this method ends in finish(). Routing is skipped when the intent is null or
   * the payload is null or empty.
   */
  private void routePayload() {
    Intent intent = getIntent();
    if (intent == null) {
      Logger.log("GPushIntentService", "data error intent");
      finish();
      return;
    }
    String payLoad = intent.getStringExtra("payload");
    // A null or empty payload closes the activity without routing.
    if (TextUtils.isEmpty(payLoad)) {
      Logger.log("GPushIntentService", "data error playLoad empty");
      finish();
      return;
    }
    Logger.log("GPushIntentService", "start router " + payLoad);
    PushPayloadRouter.route(payLoad);
    // Closed once routing has been started.
    finish();
  }
}
