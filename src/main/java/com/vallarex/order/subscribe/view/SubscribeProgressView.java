/*
 * Shows one subscription order as a progress card. The constructors build the layout once, and
 * setData fills in the order number, product image, title and formatted sku. setData then passes
 * the schedule, status, opinion flag, product type and hunter info on to the nested
 * SubscribeProgressDetailView. A tap on the notice text loads the app config and opens its
 * subscribe-notice URL in WebActivity. getShareDescribe reads its text back from that same detail
 * view.
 */
package com.vallarex.order.subscribe.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.peltenix.imageloader.ImageLoader;
import com.peltenix.util.ClickUtils;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.order.R;
import com.vallarex.order.SaleAttrFormatter;
import com.vallarex.order.subscribe.net.data.OrderSubscribeListData;
import com.makeramen.roundedimageview.RoundedImageView;

public class SubscribeProgressView extends LinearLayout {

    private TextView orderNumberText;
    private TextView noticeText;
    private TextView titleText;
    private TextView skuText;
    private RoundedImageView productImage;
    /**
     * Receives the schedule in setData and also supplies the share text returned by
     * getShareDescribe.
     */
    private SubscribeProgressDetailView detailView;

    /**
     * Each constructor delegates down to the three-argument one, so initView runs once whichever
     * constructor inflates this view.
     */
    public SubscribeProgressView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        setOrientation(VERTICAL);
        // With a non-null root, inflate attaches the layout to this view and returns this view, so
        // the lookups below search this view's own children.
        View rootView = LayoutInflater.from(context).inflate(R.layout.order_subscribe_progress_view, this);
        orderNumberText = rootView.findViewById(R.id.tvOrderNumber);
        noticeText = rootView.findViewById(R.id.tvSubscribeNotice);
        titleText = rootView.findViewById(R.id.tvTitle);
        skuText = rootView.findViewById(R.id.tvSku);
        productImage = rootView.findViewById(R.id.imgOrder);
        detailView = rootView.findViewById(R.id.subscribeProDetail);

        noticeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap that ClickUtils reports as a fast click is dropped, so a double tap does
                // not open two pages.
                if (ClickUtils.isFastClick(v)) {
                    return;
                }

                // The URL is not cached here; every accepted tap asks ConfigManager for the config
                // and starts WebActivity from the callback, using the context passed to initView.
                ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                    @Override
                    public void onConfigLoaded(ConfigVO data) {
                        WebActivity.start(context, data.getSubscribeNoticeUrl());
                    }
                });
            }
        });

    }


    /**
     * Returns an empty string only when the layout had no subscribeProDetail view.
     */
    public String getShareDescribe() {
        if (detailView != null) {
            return detailView.getDescribe();
        }
        return "";
    }

    public void setData(OrderSubscribeListData data) {
        // Null data leaves the card showing whatever an earlier call put there.
        if (data == null) {
            return;
        }
        int status = data.getStatus();
        // Only statuses 21 and 3 show the notice link; every other status hides it, so a reused
        // card does not keep a stale link.
        if (status == 21 || status == 3) {
            noticeText.setVisibility(VISIBLE);
        } else {
            noticeText.setVisibility(GONE);
        }
        ImageLoader.getInstance().loadDefault(data.getProductPicUrl(), productImage);
        // Appending "" turns the id into text whatever its type; a null object id prints as
        // "null".
        orderNumberText.setText(String.format("订单编号：%s", data.getSuborderId() + ""));
        titleText.setText(data.getProductName());
        skuText.setText(SaleAttrFormatter.format(data.getSkuSaleAttr()));
        // The shipment part is requested only when the order carries an opinion object; its
        // contents are not read here.
        boolean showShipment = false;
        if (data.getOrderOpinion() != null) {
            showShipment = true;
        }
        detailView.setProgress(data.getShotDateTime(),
                data.getStatus(), data.getShootSchedule(), showShipment, data.getProductType(), data.getHunterInfo());

    }

    public SubscribeProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SubscribeProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
