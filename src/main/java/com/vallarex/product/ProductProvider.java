/*
 * Exposes the product player through the shared provider interface by mapping each call to a
 * ProductPlayActivity starter: either a product id with its source, or a direct video URL and
 * cover URL.
 */
package com.vallarex.product;

import android.content.Context;

import androidx.annotation.Keep;

import com.vallarex.businessbase.provider.IProductProvider;

/**
 * 描述：产品选管服务接口
 */
@Keep
public class ProductProvider implements IProductProvider {

    @Override
    public void lunchPlayer(Context context, String productId, String from) {
        ProductPlayActivity.startWithProductId(context, productId, from);
    }

    @Override
    public void productLunchPlayer(Context context, String videoUrl, String coverUrl) {
        ProductPlayActivity.startWithVideo(context, videoUrl, coverUrl);
    }
}
