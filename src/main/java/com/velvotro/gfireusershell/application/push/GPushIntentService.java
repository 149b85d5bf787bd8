/*
 * Receives callbacks from the com.igexin push SDK. The first client id is stored in
 * PushClientHolder and uploaded. Transmitted message payloads are decoded to a string and handed
 * to PushPayloadRouter. The online-state and notification callbacks only log, and the pid and
 * command callbacks are empty.
 */
package com.velvotro.gfireusershell.application.push;

import android.content.Context;

import com.peltenix.euercenter.login.LoginSession;
import com.peltenix.util.Logger;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.velvotro.gfireusershell.application.push.router.PushPayloadRouter;

public class GPushIntentService extends GTIntentService {

  @Override
  public void onReceiveServicePid(Context context, int pid) {

  }

  @Override
  public void onReceiveClientId(Context context, String clientid) {
    Logger.d("GPushIntentService", "cid = " + clientid + "isLogin" + LoginSession.getInstance().isLoggedIn());
    // Only the first client id is kept and uploaded. Later ids are ignored while
    // PushClientHolder.clientId is non-null.
    if (PushClientHolder.clientId == null) {
      PushClientHolder.clientId = clientid;
      PushClientHolder.uploadClientId();
    }
  }

  @Override
  public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
    byte[] payload = msg.getPayload();
    if (payload != null) {
      // The bytes are decoded with the platform default charset. A null payload is neither logged
      // nor routed.
      String data = new String(payload);
      Logger.d("GPushIntentService","onReceiveMessageData" + data);
      PushPayloadRouter.route(data);
    }
  }

  @Override
  public void onReceiveOnlineState(Context context, boolean online) {
    Logger.d("GPushIntentService", "onReceiveOnlineState onReceiveOnlineState = " + online);
  }

  @Override
  public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

  }

  @Override
  public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    // Arrived notifications are only logged and are not routed.
    Logger.d("GPushIntentService", "onNotificationMessageArrived ");
  }

  @Override
  public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    Logger.d("GPushIntentService", "onNotificationMessageClicked " + msg.getContent());

  }
}
