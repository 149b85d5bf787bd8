/*
 * A row for one ordered item. The layout is inflated once in the constructor, and setData fills
 * the thumbnail, name, formatted SKU attributes, price with a "¥" prefix, and a colored item
 * count. Null data leaves the row unchanged.
 */
package com.vallarex.order.view;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.peltenix.imageloader.ImageLoader;
import com.vallarex.businessbase.util.PriceFormatter;
import com.vallarex.businessbase.util.SpanUtil;
import com.vallarex.order.R;
import com.vallarex.order.SaleAttrFormatter;
import com.vallarex.order.confirm.net.data.OrderFoodItemData;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.Locale;

public class OrderFoodItemView extends RelativeLayout {
    private RoundedImageView imageView;
    private TextView buyNumberView;
    private TextView titleView;
    private TextView moneyView;
    private TextView skuView;

    public OrderFoodItemView(Context context) {
        this(context, null, 0);
    }

    public OrderFoodItemView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public OrderFoodItemView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        initViews(context);
    }

    private void initViews(Context context) {
        View wraper = LayoutInflater.from(context).inflate(R.layout.order_choose_food_item_view, this);
        imageView = wraper.findViewById(R.id.imgOrder);
        titleView = wraper.findViewById(R.id.tvTitle);
        skuView = wraper.findViewById(R.id.tvSku);
        moneyView = wraper.findViewById(R.id.tvMoney);
        buyNumberView = wraper.findViewById(R.id.tvBuyNumber);
    }

    public void setData(OrderFoodItemData data) {
        if (data == null) {
            return;
        }

        // The thumbnail is loaded from the product picture URL through the shared ImageLoader
        // instance into the rounded image.
        ImageLoader.getInstance().loadThumbnail(data.getProductPicUrl(), imageView);
        titleView.setText(data.getProductName());
        // Raw SKU attributes are turned into display text by SaleAttrFormatter before being shown.
        skuView.setText(SaleAttrFormatter.formatSkuAttr(data.getProductSkuAttr()));
        moneyView.setText(String.format("¥%s", PriceFormatter.formatPrice(data.getSkuSalePrice())));
        // For 3 items the text reads "共 3 件", and "3" is passed to SpanUtil.setColor with
        // 0xff232323. The %d uses plain ASCII digits so it matches the count substring.
        String msg = String.format(Locale.ROOT, "共 %d 件", data.getSkuCount());
        // The count is read again and turned into a string with count + "", which produces the
        // same ASCII digits that appear in msg.
        int count = data.getSkuCount();
        SpannableString span = SpanUtil.setColor(0xff232323, msg, count + "");
        buyNumberView.setText(span);
    }
}
