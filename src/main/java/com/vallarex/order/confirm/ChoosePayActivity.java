/*
 * Runs one payment attempt for an order. Each of the three starters puts the order id and price in
 * the intent, and may add the shooting time either as text or as a start and end in milliseconds;
 * onCreate reads these into the views. Tapping pay asks the server for a payment URL, opens it in
 * PayWebViewActivity and sets payPageOpened, and every later onResume while that flag holds asks
 * whether the order is paid. A paid answer moves to PaySuccessActivity and finishes this screen,
 * while an unpaid answer or an error only updates the status line. A cancel result arriving
 * through onNewIntent clears the flag, so no query follows.
 */
package com.vallarex.order.confirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.DateUtils;
import com.peltenix.util.ToastUtils;
import com.vallarex.businessbase.BaseFragmentActivity;
import com.vallarex.businessbase.util.PriceFormatter;
import com.vallarex.order.R;
import com.vallarex.order.other.PaySuccessActivity;
import com.vallarex.order.confirm.api.ChoosePayLoader;
import com.vallarex.order.confirm.api.QueryPayLoader;
import com.vallarex.order.confirm.net.data.QueryPayData;

/**
 * Pays an order: opens the payment page the server gives for it, and on return asks whether the
 * order is paid; a paid order goes on to the pay-success screen.
 */
public class ChoosePayActivity extends BaseFragmentActivity {
    private static final String KEY_ORDER_ID = "orderId";
    private static final String KEY_PRICE = "price";
    private static final String KEY_SHOT_TIME = "shotTime";
    private static final String KEY_SHOT_START = "shotStart";
    private static final String KEY_SHOT_END = "shotEnd";

    private String orderId;
    private double price;
    private TextView statusText;
    /**
     * Set when the payment URL is opened and cleared only by a cancel result. While it is true,
     * each onResume queries again, so returning to this screen after an unpaid answer asks once
     * more.
     */
    private boolean payPageOpened;

    /** From confirm order: the new order, its price and the booked shooting time. */
    public static void launch(Context context, String orderId, double price, String shotTime) {
        context.startActivity(new Intent(context, ChoosePayActivity.class)
                .putExtra(KEY_ORDER_ID, orderId).putExtra(KEY_PRICE, price).putExtra(KEY_SHOT_TIME, shotTime));
    }

    /** From the order lists and detail: the order, its price and its shooting window. */
    public static void start(Context context, String orderId, double price, long shotStart, long shotEnd) {
        context.startActivity(new Intent(context, ChoosePayActivity.class)
                .putExtra(KEY_ORDER_ID, orderId).putExtra(KEY_PRICE, price)
                .putExtra(KEY_SHOT_START, shotStart).putExtra(KEY_SHOT_END, shotEnd));
    }

    /** From a key-account order: the order and its price. */
    public static void start(Context context, String orderId, double price) {
        context.startActivity(new Intent(context, ChoosePayActivity.class)
                .putExtra(KEY_ORDER_ID, orderId).putExtra(KEY_PRICE, price));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_choose_pay_activity);
        orderId = getIntent().getStringExtra(KEY_ORDER_ID);
        // Every starter passes a price, but a missing extra would read as 0 and show as the
        // formatted zero.
        price = getIntent().getDoubleExtra(KEY_PRICE, 0);
        ((TextView) findViewById(R.id.tvPayMoney)).setText("¥" + PriceFormatter.formatPrice(price));
        String shotTime = getIntent().getStringExtra(KEY_SHOT_TIME);
        long shotStart = getIntent().getLongExtra(KEY_SHOT_START, 0);
        // Text passed by launch wins. Otherwise a positive start builds the window, and with
        // neither the field is left empty. A missing end reads as 0 and is still formatted.
        if (shotTime == null && shotStart > 0) {
            // The window as the order detail shows it: start date and time through end time.
            shotTime = DateUtils.format(shotStart, "yyyy-MM-dd HH:mm") + "-"
                    + DateUtils.format(getIntent().getLongExtra(KEY_SHOT_END, 0), "HH:mm");
        }
        ((TextView) findViewById(R.id.tvShotTime)).setText(shotTime == null ? "" : shotTime);
        statusText = findViewById(R.id.tvPayStatus);
        findViewById(R.id.tvPay).setOnClickListener(this);
        findViewById(R.id.imgBack).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Taps that ClickUtils reports as too fast are dropped before any action is taken.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        if (v.getId() == R.id.tvPay) {
            openPayPage();
        } else if (v.getId() == R.id.imgBack) {
            finish();
        }
    }

    private void openPayPage() {
        ChoosePayLoader loader = new ChoosePayLoader();
        loader.setCallback(new ChoosePayLoader.ChoosePayCallback() {
            @Override
            public void onFailure(String errMsg) {
                ToastUtils.showToast(ChoosePayActivity.this, errMsg);
            }

            @Override
            public void onSuccess(String payUrl) {
                // Set before the page opens, so the onResume that follows the return from it runs
                // queryPay.
                payPageOpened = true;
                PayWebViewActivity.start(ChoosePayActivity.this, payUrl);
            }
        });
        loader.choosePay(orderId);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Android delivers onNewIntent before onResume, so clearing the flag here stops the
        // following resume from querying a cancelled payment.
        if ("cancel".equals(intent.getStringExtra("wxPayResult"))) {
            payPageOpened = false;
            statusText.setText("支付已取消");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (payPageOpened) {
            queryPay();
        }
    }

    /** Asks whether the order is paid now that the payment page is closed. */
    private void queryPay() {
        QueryPayLoader loader = new QueryPayLoader();
        loader.setCallback(new QueryPayLoader.QueryPayCallback() {
            @Override
            public void onSuccess(QueryPayData data) {
                if (data.isPaid()) {
                    // orderId is carried as text, but PaySuccessActivity takes a long, so it must
                    // be decimal digits here or parseLong throws NumberFormatException.
                    PaySuccessActivity.launch(ChoosePayActivity.this, Long.parseLong(orderId));
                    // Finishing takes this screen off the back stack, so going back from the
                    // success page does not return to payment.
                    finish();
                } else {
                    statusText.setText("订单未支付");
                }
            }

            @Override
            public void onFailure(String errMsg) {
                statusText.setText(errMsg);
            }
        });
        loader.queryPay(orderId, "");
    }
}
