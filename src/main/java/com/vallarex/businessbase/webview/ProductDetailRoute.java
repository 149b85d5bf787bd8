/*
 * Sends product-detail URLs to a native page instead of the web page. onCallback serves routing
 * before launch, and onPageCallback serves routing while a page loads. Both apply the same choice:
 * if the config has a non-blank order-confirm URL and the Android H5 flag is set, that URL opens
 * in WebActivity. Otherwise the Flutter "item/detail" page opens with the extracted productId
 * under "data". isBlocking returns false, so the builder's routing leaves the hosting activity
 * open after the redirect.
 */
package com.vallarex.businessbase.webview;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import com.peltenix.util.StringUtils;
import com.peltenix.webview.BaseJsCallback;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.businessbase.util.FlutterRouter;

import java.util.HashMap;

public class ProductDetailRoute extends BaseJsCallback {

    public ProductDetailRoute(String name) {
        super(name);
    }

    @Override
    public void onCallback(String url, Context context) {
        ConfigVO configVO = ConfigManager.getInstance().getConfig();
        if (configVO != null && StringUtils.isNotBlank(configVO.getOrderConfirmUrl()) && configVO.isAndroidOrderConfirmUseH5()) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("key_url", configVO.getOrderConfirmUrl());
            context.startActivity(intent);
        } else {
            HashMap<String, Object> arguments = new HashMap<>();
            arguments.put("data", extractProductId(url));
            FlutterRouter.openPageWithParams(context, "item/detail", arguments);
        }
    }

    /**
     * 从 H5 拦截到的 URL 中提取 productId 参数值
     * 例如 "pages/item?productId=123" → "123"
     */
    private String extractProductId(String url) {
        if (url == null || url.isEmpty()) return "";
        int idx = url.indexOf("productId=");
        // Returns "" when the key is absent and also when the URL begins with "productId=", since
        // index 0 is rejected too.
        if (idx <= 0) return "";
        int first = idx + "productId=".length();
        int next = url.indexOf("&", first);
        // E.g. "pages/item?productId=123&from=h5": idx 11, first 21, next 24, giving "123"; with
        // no "&" the rest of the URL is the id.
        return next < 0 ? url.substring(first) : url.substring(first, next);
    }

    @Override
    public boolean isBlocking() {
        // Non-blocking, so routeUrl in BusinessWebViewBuilder does not finish the activity after
        // onPageCallback opens the product page.
        return false;
    }

    @Override
    public void onPageCallback(WebView webView, String url, Context context) {
        ConfigVO configVO = ConfigManager.getInstance().getConfig();
        if (configVO != null && StringUtils.isNotBlank(configVO.getOrderConfirmUrl()) && configVO.isAndroidOrderConfirmUseH5()) {
            Intent intent = new Intent(context, WebActivity.class);
            intent.putExtra("key_url", configVO.getOrderConfirmUrl());
            context.startActivity(intent);
        } else {
            HashMap<String, Object> arguments = new HashMap<>();
            arguments.put("data", extractProductId(url));
            FlutterRouter.openPageWithParams(context, "item/detail", arguments);
        }
    }
}
