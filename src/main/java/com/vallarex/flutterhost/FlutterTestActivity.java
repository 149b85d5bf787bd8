/*
 * Launches Flutter pages through FlutterRouter.openRoute with request codes and shows what they
 * return. onCreate inflates the layout, finds the buttons in initViews and registers the activity
 * as their click listener, so initViews must run before the listeners are set. onClick picks a
 * route, a code and optional params for each button. onActivityResult reads the "_flutter_result_"
 * HashMap extra and shows one of its fields in resultText, chosen by the request code.
 */
package com.vallarex.flutterhost;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.peltenix.util.ClickUtils;
import com.vallarex.businessbase.BaseFragmentActivity;

import java.io.Serializable;
import java.util.HashMap;

public class FlutterTestActivity extends BaseFragmentActivity {

    private TextView resultText;
    private View addressButton, remarkButton, invoiceButton, couponButton, addressListButton, invoiceListButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.flutter_host_demo_activity);
        initViews();
        invoiceButton.setOnClickListener(this);
        couponButton.setOnClickListener(this);
        remarkButton.setOnClickListener(this);
        addressButton.setOnClickListener(this);
        addressListButton.setOnClickListener(this);

        invoiceListButton.setOnClickListener(this);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Serializable serializableExtra;
        HashMap<String, Object> result;
        // The remark page's text is read from the "result" key.
        if (requestCode == FlutterRouter.CODE_REMARK && data != null) {
            serializableExtra = data.getSerializableExtra("_flutter_result_");
            if (!(serializableExtra instanceof HashMap)) {
                return;
            }
            result = (HashMap<String, Object>) serializableExtra;
            resultText.setText((String) result.get("result"));
            return;
        }
        if (requestCode == FlutterRouter.CODE_ADDRESS && data != null) {
            serializableExtra = data.getSerializableExtra("_flutter_result_");
            if (!(serializableExtra instanceof HashMap)) {
                return;
            }
            result = (HashMap<String, Object>) serializableExtra;
            resultText.setText((String) result.get("address"));
            return;
        }
        // Both invoice codes share this branch and read invoiceStr.
        if (data != null && (requestCode == FlutterRouter.CODE_INVOICE_EDIT || requestCode == FlutterRouter.CODE_INVOICE_ADD)) {
            serializableExtra = data.getSerializableExtra("_flutter_result_");
            if (!(serializableExtra instanceof HashMap)) {
                return;
            }
            result = (HashMap<String, Object>) serializableExtra;
            resultText.setText((String) result.get("invoiceStr"));
            return;
        }

        if (requestCode == FlutterRouter.CODE_COUPON && data != null) {
            serializableExtra = data.getSerializableExtra("_flutter_result_");
            if (!(serializableExtra instanceof HashMap)) {
                return;
            }
            result = (HashMap<String, Object>) serializableExtra;
            resultText.setText((String) result.get("selectedCoupon"));
        }

    }

    @Override
    public void onClick(View v) {
        // Clicks that ClickUtils flags as fast are ignored before any route opens.
        if (ClickUtils.isFastClick(v)) {
            return;
        }
        // Buttons that need params call openRoute and return right away. The others set route and
        // code here and share the call at the end, which passes null params.
        int code = 0;
        String route = "";
        if (v == remarkButton) {
            route = FlutterRouter.FLUTTER_PAGE_PRE + FlutterRouter.ORDER_REMARK;
            code = FlutterRouter.CODE_REMARK;
        } else if (v == invoiceButton) {
            route = FlutterRouter.FLUTTER_PAGE_PRE + FlutterRouter.INVOICE_ADD;
            code = FlutterRouter.CODE_INVOICE_ADD;
        } else if (v == couponButton) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("productId", "771122463908028416");
            params.put("skuId", "771122463962554368");
            params.put("couponId", "11");
            // COUPON_LIST_ORDER is in ROUTES. The page's result returns under CODE_COUPON and is
            // read as selectedCoupon.
            FlutterRouter.openRoute(this, FlutterRouter.FLUTTER_PAGE_PRE + FlutterRouter.COUPON_LIST_ORDER, params, FlutterRouter.CODE_COUPON);
            return;
        } else if (v == addressButton) {
            HashMap<String, Object> params = new HashMap<>();
            params.put("mode", 1);
            // mode reaches the Flutter page as an Integer param.
            FlutterRouter.openRoute(this, FlutterRouter.FLUTTER_PAGE_PRE + FlutterRouter.ADDRESS_ADD, params, FlutterRouter.CODE_ADDRESS);
            return;
        } else if (v == addressListButton) {
            // The address list may open the H5 page instead when tryOpenAddressH5 applies. That
            // page is started without a request code, so no CODE_ADDRESS result comes back.
            FlutterRouter.openRoute(this, FlutterRouter.FLUTTER_PAGE_PRE + FlutterRouter.ADDRESS_LIST, null, FlutterRouter.CODE_ADDRESS);
            return;
        } else if (v == invoiceListButton) {
            // Returns with CODE_INVOICE_EDIT, which is handled by the same branch as
            // CODE_INVOICE_ADD.
            route = FlutterRouter.FLUTTER_PAGE_PRE + FlutterRouter.INVOICE_LIST;
            code = FlutterRouter.CODE_INVOICE_EDIT;
        } else {
            return;
        }

        FlutterRouter.openRoute(this, route, null, code);
    }

    /**
     * An id missing from the layout leaves its field null, and onCreate then throws when it sets
     * that field's listener.
     */
    private void initViews() {
        addressButton = findViewById(R.id.tvTestAddress);
        remarkButton = findViewById(R.id.tvTestRemark);
        couponButton = findViewById(R.id.tvTestCoupon);
        invoiceButton = findViewById(R.id.tvTestInvoice);
        resultText = findViewById(R.id.tvResult);
        addressListButton = findViewById(R.id.tvTestAddressList);
        invoiceListButton = findViewById(R.id.tvTestInvoiceList);
    }
}
