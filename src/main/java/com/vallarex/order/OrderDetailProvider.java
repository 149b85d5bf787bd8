/*
 * Routes order-related navigation requests to screens, and keeps the last order detail string and
 * invoice result in instance fields so that later getter calls can return them. An order detail
 * launch first reads the remote config. When the config carries a non-blank confirm URL and has
 * its H5 flag enabled, the launch opens that URL in a web activity instead of the native confirm
 * screen. Choosing an invoice result stores it and, when the caller is an Activity, returns it as
 * that Activity's OK result and finishes it.
 */
package com.vallarex.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.Keep;

import com.peltenix.util.Logger;
import com.peltenix.util.StringUtils;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.businessbase.provider.IOrderDetailProvider;
import com.vallarex.order.confirm.ConfirmOrderActivity;
import com.vallarex.order.interests.InterestsListActivity;
import com.vallarex.order.subscribe.SubscribeDetailActivity;

@Keep
public class OrderDetailProvider implements IOrderDetailProvider {
    /**
     * Holds the last value passed to chooseInvoiceResult; it is null until then and is what
     * invoiceResult() returns.
     */
    private String invoiceResult;
    /**
     * Holds the last value passed to lunchOrderDetail; it is stored before any routing, so
     * getOrderDetail() returns it even when the web page takes over.
     */
    private String orderDetail;

    /**
     * Returns true only after starting the web activity; a null config, a blank URL or a disabled
     * flag each return false, so the caller falls through to the native screen.
     */
    private boolean interceptToH5(Context context) {
        ConfigVO config = ConfigManager.getInstance().getConfig();
        if (config != null && StringUtils.isNotBlank(config.getOrderConfirmUrl())
                && config.isAndroidOrderConfirmUseH5()) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("key_url", config.getOrderConfirmUrl());
            context.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void chooseInvoiceResult(Context context, String invoiceResult) {
        this.invoiceResult = invoiceResult;
        // With a non-Activity context the value is still stored, but no result is delivered and
        // nothing is finished.
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            Intent data = new Intent();
            data.putExtra("invoiceResult", invoiceResult);
            activity.setResult(Activity.RESULT_OK, data);
            activity.finish();
        }
    }

    @Override
    public String getOrderDetail() {
        return orderDetail;
    }

    @Override
    public String invoiceResult() {
        return invoiceResult;
    }

    @Override
    public void lunchOrderDetail(Context context, String orderDetail) {
        this.orderDetail = orderDetail;
        if (interceptToH5(context)) {
            return;
        }

        Logger.log("orderDetail" + orderDetail);
        ConfirmOrderActivity.launch(context, orderDetail);
    }

    @Override
    public void lunchInterestsActivity(Context context, int pagePosition) {
        InterestsListActivity.Companion.start(context, pagePosition);
    }

    @Override
    public void lunchSubscribeDetail(Context context, String subOrderId, boolean fromWriteSuccess) {
        SubscribeDetailActivity.start(context, subOrderId, fromWriteSuccess);
    }
}
