package com.velvotro.gfireusershell.application.push.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.peltenix.util.GsonHelper;
import com.vallarex.businessbase.BaseApplication;
import com.vallarex.businessbase.provider.IOrderDetailProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.velvotro.gfireusershell.application.push.PushRouterActivity;
import com.velvotro.gfireusershell.application.push.vo.OrderServerPayLoadVO;
import com.velvotro.gfireusershell.application.push.vo.PlayLoadVO;

/**
 * Opens the screen a push payload ({code, uid, data}) names. Code "orderServer" carries a service
 * order ({suborderId}) and opens its detail. With no screen of the app in front, the payload goes
 * through PushRouterActivity, which routes it again from there. Other codes and unreadable
 * payloads open nothing.
 */
public class PushPayloadRouter {
    public static final String CODE_ORDER_SERVER = "orderServer";

    public static void route(String payload) {
        PlayLoadVO vo;
        try {
            vo = (PlayLoadVO) GsonHelper.fromJson(payload, PlayLoadVO.class);
        } catch (RuntimeException e) {
            return;
        }
        if (vo == null || !CODE_ORDER_SERVER.equals(vo.getCode()) || vo.getData() == null) {
            return;
        }
        OrderServerPayLoadVO order;
        try {
            order = (OrderServerPayLoadVO) GsonHelper.fromJson(vo.getData(), OrderServerPayLoadVO.class);
        } catch (RuntimeException e) {
            return;
        }
        if (order == null || order.getSuborderId() == null) {
            return;
        }
        Activity front = BaseApplication.getInstance().getCurrentActivity();
        if (front == null) {
            Context context = BaseApplication.getAppContext();
            context.startActivity(new Intent(context, PushRouterActivity.class)
                    .putExtra("payload", payload).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            return;
        }
        ProviderManager.getProvider(IOrderDetailProvider.class).lunchSubscribeDetail(front, order.getSuborderId(), false);
    }
}
