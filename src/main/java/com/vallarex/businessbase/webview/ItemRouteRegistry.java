/*
 * Registers a single enabled ProductDetailRoute keyed on "pages/item?productId".
 */
package com.vallarex.businessbase.webview;

import com.vallarex.businessbase.webview.callback.WebViewCallbacks;

public class ItemRouteRegistry extends WebViewCallbacks {

    public ItemRouteRegistry() {
        ProductDetailRoute route = new ProductDetailRoute("pages/item?productId");
        route.setEnabled(true);
        addListener(route);
    }

}
