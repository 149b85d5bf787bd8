/*
 * Product provider whose two methods each take a context, a play URL and a product id;
 * ProviderManager resolves it through ProviderTarget.
 */
package com.vallarex.businessbase.provider;

import android.content.Context;

import androidx.annotation.Keep;

@Keep
@ProviderTarget(implClassName = "com.vallarex.product.ProductProvider")
public interface IProductProvider extends IBaseProvider {

    void lunchPlayer(Context context, String playUrl, String productId);

    void productLunchPlayer(Context context, String playUrl, String productId);
}
