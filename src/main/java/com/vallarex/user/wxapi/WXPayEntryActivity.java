/*
 * Receives results that WXAPI sends back to the app. onCreate, and onNewIntent for a reused
 * instance, hand the incoming intent to IWXAPI.handleIntent, which calls onReq or onResp on this
 * activity. onResp branches first on the error code, then on the response type. It shows toasts,
 * may return to ChoosePayActivity on a cancelled payment, and finishes.
 */
package com.vallarex.user.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.peltenix.util.ToastUtils;
import com.vallarex.order.confirm.ChoosePayActivity;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

  private IWXAPI wxApi;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    wxApi.handleIntent(getIntent(), this);
  }

  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    // Calls setIntent so that getIntent returns the newest intent, not the one the activity was
    // created with.
    setIntent(intent);
    wxApi.handleIntent(intent, this);
  }

  @Override
  public void onReq(BaseReq req) {
  }

  @Override
  public void onResp(BaseResp resp) {
    // errCode 0 and -2 have their own branches. Every other code just closes the activity.
    switch(resp.errCode){
      case 0:        //成功
        switch (resp.getType()) {
          case ConstantsAPI.COMMAND_PAY_BY_WX:
            finish();
            break;
          // Response type 2 shows a toast and finishes, for both success and cancel.
          case 2:
            ToastUtils.showToast(getApplicationContext(), "分享成功");
            finish();
            break;
        }
        break;
      case -2:    //取消
        switch (resp.getType()) {
          case ConstantsAPI.COMMAND_PAY_BY_WX:
            Intent intent2 = new Intent(this, ChoosePayActivity.class);
            // With CLEAR_TOP and SINGLE_TOP, an existing ChoosePayActivity in the task is brought
            // forward. It receives this intent through onNewIntent instead of being recreated, and
            // the activities above it are removed.
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            intent2.putExtra("wxPayResult", "cancel");
            startActivity(intent2);
            ToastUtils.showToast(getApplicationContext(), "支付取消");
            finish();
            break;
          case 2:
            ToastUtils.showToast(getApplicationContext(), "分享取消");
            finish();
            break;
        }
        break;
      default:
        finish();
    }
  }
}
