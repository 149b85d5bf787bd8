/*
 * Drives a checkout page for one product SKU: it parses the order detail JSON passed by launch,
 * picks a delivery address, finds a usable coupon, asks the server for a price quote and then
 * submits the order. Data moves through a chain of async callbacks: an address query, then
 * fillAddress or the add-address state, then callPhotographer's coupon query, then
 * requestOrderPrice, whose quote is kept in createOrderMessage and drawn by applyOrderMessage. The
 * address, remark, invoice and coupon pages return through onActivityResult and restart parts of
 * that chain. Submitting needs a chosen addressId and a stored quote.
 */
package com.vallarex.order.confirm;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.view.View;

import com.peltenix.util.ClickUtils;
import com.peltenix.util.StringUtils;
import com.peltenix.util.ToastUtils;
import com.peltenix.webview.WebActivity;
import com.vallarex.businessbase.config.ConfigManager;
import com.vallarex.businessbase.net.ConfigVO;
import com.vallarex.businessbase.provider.IHomeProvider;
import com.vallarex.businessbase.provider.ProviderManager;
import com.vallarex.businessbase.stats.StatsReporter;
import com.vallarex.businessbase.util.FlutterRouter;
import com.vallarex.businessbase.util.PriceFormatter;
import com.vallarex.businessbase.util.SpanUtil;
import com.vallarex.businessbase.views.BaseTitleView;
import com.vallarex.order.OrderDetailActivity;
import com.vallarex.order.R;
import com.vallarex.order.confirm.api.AddressLoader;
import com.vallarex.order.confirm.api.CouponLoader;
import com.vallarex.order.confirm.api.CreateOrderLoader;
import com.vallarex.order.confirm.submit.CreateOrderPresenter;
import com.vallarex.order.confirm.net.data.AddressBean;
import com.vallarex.order.confirm.net.data.AddressListData;
import com.vallarex.order.confirm.net.data.ConfirmOrderDetailData;
import com.vallarex.order.confirm.net.data.CreateOrderData;
import com.vallarex.order.confirm.net.data.OrderBillData;
import com.vallarex.order.confirm.net.data.OrderCouponData;
import com.vallarex.order.confirm.net.data.OrderFoodItemData;
import com.vallarex.order.confirm.net.data.create.CreateOrderMessageData;
import com.vallarex.order.dialog.SubscribeDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lihang.ShadowLayout;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Views such as addressLayout, takeFoodView and loadingView, and showLoading and hideLoading, are
 * inherited from OrderDetailActivity; this subclass wires them for order confirmation.
 */
public class ConfirmOrderActivity extends OrderDetailActivity {
    /**
     * Region ids of the current address. They filter the coupon query and the coupon page, and
     * bindViews blanks them when no usable address remains.
     */
    private String provinceId;
    private String cityId;
    private String areaId;
    private ShadowLayout buyButton;
    /**
     * Parsed from the launch extra. The coupon and price steps do nothing while this or its
     * selected SKU is null.
     */
    private ConfirmOrderDetailData confirmDetail;
    private String productId;
    private String skuId;
    /**
     * Defaults to 1, but loadDetail overwrites it with the count from the parsed detail.
     */
    private int skuCount = 1;
    /**
     * Latest server quote. Coupon repricing reuses its order request list, and submitOrder refuses
     * to run until a quote has arrived.
     */
    private CreateOrderMessageData createOrderMessage;

    // 价格
    private double totalSalePrice;
    // 折扣
    private double totalDiscountPrice;
    // 实付
    private double totalPaymentPrice;
    /**
     * Chosen coupon instance. callPhotographer sets it to the first available coupon, the coupon
     * page result replaces it, and both stats events report it.
     */
    private String couponInstanceId;
    /**
     * Invoice choice. Null means no invoice and is passed that way to order creation.
     */
    private OrderBillData orderBill;
    // 地址id
    private String addressId;
    // 上门拍摄时间
    private String shotDateTime;
    //  商品名
    private String productTitle;
    /**
     * Free-text remark from the remark page. It is sent with the order and fed back to that page
     * as its default text.
     */
    private String remark;
    private BaseTitleView titleView;
    /**
     * Selects the pricing path in callPhotographer. False gives the first quote, which hides the
     * full-page loading view; true reprices under the dialog loading. loadDefaultAddress resets it
     * to false and loadOrderDetail sets it to true.
     */
    boolean addressSelected;

    /**
     * The extra is a JSON string of ConfirmOrderDetailData, which loadDetail parses.
     */
    public static void launch(Context context, String orderDetail) {
        Intent intent = new Intent(context, ConfirmOrderActivity.class);
        intent.putExtra("orderDetail", orderDetail);
        context.startActivity(intent);
    }

    /**
     * loadDetail must run before refreshData: the address query needs productId, and the coupon
     * and price steps return early without confirmDetail and its selected SKU.
     */
    @Override
    protected void initData() {
        titleView = findViewById(R.id.title);
        titleView.setTvTitle("确认订单");
        buyButton = findViewById(R.id.shadowBuy);
        buyButton.setOnClickListener(this);
        addressLayout.setOnClickListener(this);
        addAddressLayout.setOnClickListener(this);
        if (getIntent() != null) {
            loadDetail(getIntent().getStringExtra("orderDetail"));
        }
        maskText.setOnClickListener(this);
        invoiceMessageText.setOnClickListener(this);
        source = 1;
        setExpandState(1);
        subscribeText.setVisibility(View.VISIBLE);
        addressNextImage.setVisibility(View.VISIBLE);
        takeFoodView.setChooseRedEnable(true);
        createLayout.setVisibility(View.GONE);
        subscribeText.setOnClickListener(this);
        buyLayout.setVisibility(View.VISIBLE);
        refreshData();
    }

    /**
     * Shows the full-page loading view. Only the first quote's callbacks or a failed coupon query
     * hide it.
     */
    private void refreshData() {
        loadingView.show();
        loadDefaultAddress();
    }

    /**
     * Request codes match the pages opened from this activity: 10 is the address list, 11 the
     * remark, 12 the invoice web page and 13 the coupon list. The Flutter pages return a HashMap
     * under the _flutter_result_ extra.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 10) {
            // If the address page is cancelled or returns nothing, address stays blank, so
            // showFinishedProgress keeps the current addressId and only revalidates it silently. A
            // result that is not a HashMap returns early and nothing is revalidated.
            String address = "";
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                Serializable serializable = data.getSerializableExtra("_flutter_result_");
                if (!(serializable instanceof HashMap)) {
                    return;
                }
                HashMap map = (HashMap) serializable;
                address = (String) map.get("address");
            }

            showFinishedProgress(address);
        } else if (requestCode == 11) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                Serializable serializable = data.getSerializableExtra("_flutter_result_");
                if (serializable instanceof HashMap) {
                    HashMap map = (HashMap) serializable;
                    remark = (String) map.get("result");
                    // A blank remark restores the placeholder text in its lighter color.
                    if (StringUtils.isBlank(remark)) {
                        maskText.setText("需要注意事项");
                        maskText.setTextColor(0xFFBBBBBB);
                    } else {
                        maskText.setText(remark);
                        maskText.setTextColor(0xFF232323);
                    }
                }
            }
        } else if (requestCode == 12) {
            // Unlike the other branches, this one reads the invoice result without checking
            // resultCode.
            if (data != null && data.getExtras() != null) {
                String invoice = data.getStringExtra("invoiceResult");
                onInvoiceResult(invoice);
            }
        } else if (requestCode == 13) {
            if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null) {
                Serializable serializable = data.getSerializableExtra("_flutter_result_");
                if (serializable instanceof HashMap) {
                    HashMap map = (HashMap) serializable;
                    String selectedCoupon = (String) map.get("selectedCoupon");
                    onCouponResult(selectedCoupon);
                }
            }
        }
    }


    @Override
    public void onClick(View view) {
        // Taps that ClickUtils flags as fast are ignored before any branch runs.
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        if (view.getId() == R.id.tvSubscribe) {
            new SubscribeDialog(this).show();
        } else if (view.getId() == R.id.shadowBuy) {
            // 提交订单
            submitOrder();
        } else if (view.getId() == R.id.reAddress || view.getId() == R.id.lineAddAddress) {
            // Opens the address list in mode 1 for this product. The choice comes back under
            // request code 10.
            HashMap<String, Object> map = new HashMap<>();
            map.put("mode", 1);
            map.put("spuId", productId);
            FlutterRouter.openPageForResult(this, "address/list", map, 10);
        } else if (view.getId() == R.id.tvMask) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("defaultText", remark);
            FlutterRouter.openPageForResult(this, "order/remark", map, 11);
        } else if (view.getId() == R.id.tvFPMessage) {
            // The invoice URL comes from the asynchronously loaded config, so the web page opens
            // only after the config callback fires. It is opened with type=1 appended.
            ConfigManager.getInstance().loadConfig(new ConfigManager.ConfigCallback() {
                @Override
                public void onConfigLoaded(ConfigVO config) {
                    Intent intent = new Intent(ConfirmOrderActivity.this, WebActivity.class);
                    intent.putExtra("key_url", config.getChooseInvoiceUrl() + "?type=1");
                    startActivityForResult(intent, 12);
                }
            });
        }
    }

    // 优惠券列表返回
    private void onCouponResult(String selectedCoupon) {
        // A blank result means the coupon was cleared: the label is reset, the id is emptied and
        // the order is repriced with no coupon and a zero discount.
        if (StringUtils.isBlank(selectedCoupon)) {
            takeFoodView.setNoneReduce("未使用");
            takeFoodView.resetRedTypeface();
            couponInstanceId = "";
            requestOrderPrice("", 0, true);
        } else {
            // A parsed coupon with a blank instance id still triggers repricing with its discount
            // amount, after the label shows that none is available. A null parse result changes
            // nothing.
            OrderCouponData bean = new Gson().fromJson(selectedCoupon, new TypeToken<OrderCouponData>() {
            }.getType());
            if (bean != null) {
                couponInstanceId = bean.getCouponInstanceId();
                if (StringUtils.isBlank(couponInstanceId)) {
                    takeFoodView.setNoneReduce("暂无可用");
                }
                requestOrderPrice(couponInstanceId, bean.getDiscountAmount(), true);
            }
        }
    }

    // 发票信息
    private void onInvoiceResult(String invoiceResult) {
        // Blank means no invoice: the label changes and orderBill becomes null, so order creation
        // gets no invoice.
        if (StringUtils.isBlank(invoiceResult)) {
            // 不开发票
            invoiceMessageText.setText("不需要发票");
            invoiceMessageText.setTextColor(0xFF232323);
            orderBill = null;
            return;
        }
        // Otherwise the JSON becomes OrderBillData and its invoice name is shown. A null parse
        // leaves orderBill null and the label unchanged.
        OrderBillData orderBillData = new Gson().fromJson(invoiceResult, new TypeToken<OrderBillData>() {
        }.getType());
        orderBill = orderBillData;
        if (orderBill != null) {
            invoiceMessageText.setText(orderBill.getInvoiceName());
            invoiceMessageText.setTextColor(0xFF232323);
        }
    }

    private void showFinishedProgress(String address) {
        // Only a non-blank address result replaces addressId. The flag passed on decides whether
        // an unusable address raises a toast.
        if (StringUtils.isNotBlank(address)) {
            AddressListData data = new Gson().fromJson(address, new TypeToken<AddressListData>() {
            }.getType());
            if (data != null) {
                addressId = data.getAddressId();
            }
        }
        loadOrderDetail(StringUtils.isNotBlank(address));
    }

    /**
     * Copies the address ids and texts into the fields and views, then starts the coupon query and
     * repricing. A null address does nothing.
     */
    private void fillAddress(AddressListData data) {
        if (data != null) {
            addressId = data.getAddressId();
            areaId = data.getAreaId();
            cityId = data.getCityId();
            provinceId = data.getProvinceId();
            addressLayout.setVisibility(View.VISIBLE);
            addAddressLayout.setVisibility(View.GONE);
            orderTitleText.setText(data.getAddShopName());
            addressText.setText(data.getDistrictAddress());
            nameText.setText(data.getAddMemberName());
            phoneText.setText(data.getAddShopMobile());
            callPhotographer();
        }
    }

    public void showPriceSummary(double salePrice, double discountPrice) {
        // The amount is shown as a ¥-prefixed string with the formatted number highlighted at size
        // 16. applyOrderMessage passes the payment total here, so this label shows the amount to
        // pay.
        SpannableString highlightSize = SpanUtil.highlightSize(16, String.format("¥%s", PriceFormatter.formatPrice(salePrice)), new String[]{PriceFormatter.formatPrice(salePrice)});
        payMoneyText.setText(highlightSize);
        // A zero discount hides the discount line instead of showing a zero amount.
        if (discountPrice == 0) {
            discountMoneyText.setVisibility(View.GONE);
        } else {
            discountMoneyText.setVisibility(View.VISIBLE);
            discountMoneyText.setText(String.format("已优惠¥%s", PriceFormatter.formatPrice(discountPrice)));
        }
    }

    public void showFoodInfo(ConfirmOrderDetailData data) {
        if (data == null) {
            return;
        }
        // Builds the item row model from the detail. The SKU picture, attributes, count and price
        // are set only when a selected SKU exists.
        OrderFoodItemData foodItem = new OrderFoodItemData();
        foodItem.setProductName(data.getTitle());
        ConfirmOrderDetailData.SelectedSkuBean selectedSku = data.getSelectedSku();
        if (selectedSku != null) {
            foodItem.setProductPicUrl(selectedSku.getThumbnail());
            foodItem.setProductSkuAttr(selectedSku.getSpData());
            foodItem.setSkuCount(data.getSkuCount());
            foodItem.setSkuSalePrice(selectedSku.getSalePrice());
        }
        foodItem.setListFood(data.getFoodList());
        foodItem.setResHighlight(data.getResHighlight());
        takeFoodView.setData(foodItem);
        // 默认没有折扣
        takeFoodView.updatePrices(data.getSalePrice(), 0);
        // The listeners are set on the shared view each time this runs. The item-detail handler
        // captures this foodItem.
        takeFoodView.setShopDetailClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                showFoodDetail(foodItem, true);
            }
        });
        takeFoodView.setCouponClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick(v)) {
                    return;
                }
                // Passes the current product, SKU, coupon, region and count so the coupon page can
                // list matching coupons. The choice comes back under request code 13 to
                // onCouponResult.
                HashMap<String, Object> map = new HashMap<>();
                map.put("productId", productId);
                map.put("skuId", skuId);
                map.put("couponId", couponInstanceId);
                map.put("areaId", areaId);
                map.put("cityId", cityId);
                map.put("provinceId", provinceId);
                map.put("skuCount", skuCount);
                FlutterRouter.openPageForResult(ConfirmOrderActivity.this, "CouponListPage/order", map, 13);
            }
        });
    }

    // 校验所选地址是否可用
    private void loadOrderDetail(boolean showDialog) {
        // Reloads the available addresses for the product and checks that addressId is among them.
        // The outcome changes both the address views and the pricing path.
        showLoading();
        AddressLoader loader = new AddressLoader();
        loader.setCallback(new AddressLoader.AddressCallback() {
            @Override
            public void onSuccess(AddressBean data) {
                if (data != null && StringUtils.isNotEmpty(data.getAvailAddress())) {
                    List<AddressListData> availAddress = data.getAvailAddress();
                    boolean hasAddress = false;
                    for (int i = 0; i < availAddress.size(); i++) {
                        AddressListData addressItem = availAddress.get(i);
                        // On a match, the address is shown and filled, which starts the coupon
                        // query and repricing.
                        if (addressItem != null && StringUtils.isEqual(addressId, addressItem.getAddressId())) {
                            addressLayout.setVisibility(View.VISIBLE);
                            addAddressLayout.setVisibility(View.GONE);
                            addressSelected = true;
                            fillAddress(addressItem);
                            hasAddress = true;
                            break;
                        }
                    }
                    if (hasAddress) {
                        return;
                    }
                }
                // If there is no match or no list, the address and region ids are cleared, the
                // add-address row shows, and pricing still runs without region filters. The toast
                // appears only when an address had just been chosen.
                if (showDialog) {
                    ToastUtils.showToast(getApplicationContext(), "所选地址不可用");
                }
                addressId = "";
                bindViews();
                addressLayout.setVisibility(View.GONE);
                addAddressLayout.setVisibility(View.VISIBLE);
                addressSelected = true;
                callPhotographer();
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
            }
        });
        loader.queryAddress(productId);
    }

    // 请求地址信息
    private void loadDefaultAddress() {
        // Marks this as the first load, so callPhotographer requests the initial quote rather than
        // a discounted repricing.
        addressSelected = false;
        AddressLoader loader = new AddressLoader();
        loader.setCallback(new AddressLoader.AddressCallback() {
            @Override
            public void onSuccess(AddressBean data) {
                if (data != null) {
                    if (StringUtils.isNotEmpty(data.getAvailAddress())) {
                        List<AddressListData> availAddress = data.getAvailAddress();
                        boolean hasDefault = false;
                        for (int i = 0; i < availAddress.size(); i++) {
                            AddressListData addressItem = availAddress.get(i);
                            // The first address flagged as default wins; if none is flagged, the
                            // first list entry is used. Both routes go through fillAddress, which
                            // starts pricing.
                            if (addressItem != null && addressItem.isDefaultAddress()) {
                                fillAddress(addressItem);
                                hasDefault = true;
                                break;
                            }
                        }
                        if (hasDefault) {
                            return;
                        } else {
                            fillAddress(availAddress.get(0));
                            return;
                        }
                    } else {
                        // With no list or no addresses, the add-address row is shown and pricing
                        // runs without region filters.
                        addressLayout.setVisibility(View.GONE);
                    }
                } else {
                    addressLayout.setVisibility(View.GONE);
                }
                addAddressLayout.setVisibility(View.VISIBLE);
                callPhotographer();
            }

            @Override
            public void onFailure(String msg) {
                // Even when the address query fails, pricing still proceeds so the page gets a
                // quote.
                callPhotographer();
                ToastUtils.showToast(ConfirmOrderActivity.this, msg);
            }
        });
        loader.queryAddress(productId);
    }


    /**
     * showDialog picks the request. False is the first quote, from product, SKU and count, and
     * hides the full-page loading view. True reprices the previous quote's order request list with
     * a coupon and discount under the dialog loading. Without createOrderMessage it quotes from
     * product, SKU and count instead.
     */
    private void requestOrderPrice(String couponId, double discountAmount, boolean showDialog) {
        // Returns before any request if the detail or its selected SKU is missing. In that case no
        // callback runs and no loading view is hidden.
        if (confirmDetail == null || confirmDetail.getSelectedSku() == null) {
            return;
        }
        CreateOrderPresenter presenter = new CreateOrderPresenter();
        presenter.setCallback(new CreateOrderPresenter.Callback() {
            @Override
            public void onSuccess(CreateOrderMessageData data) {
                if (!showDialog) {
                    loadingView.setVisibility(View.GONE);
                }
                hideLoading();
                // The quote is stored before it is drawn, so submitOrder and later coupon
                // repricing use the same data.
                createOrderMessage = data;
                applyOrderMessage(data);
            }

            @Override
            public void onFailure(String msg) {
                if (!showDialog) {
                    loadingView.setVisibility(View.GONE);
                }
                hideLoading();
            }
        });

        if (!showDialog) {
            presenter.submitSingleProduct(productId, skuId, skuCount, couponId);
        } else {
            if (createOrderMessage == null) {
                presenter.submitSingleProduct(productId, skuId, skuCount, couponId);
                return;
            }
            showLoading();
            presenter.submitDiscountedOrder(createOrderMessage.getOrderRequestList(), couponId, discountAmount);
        }
    }

    /**
     * Copies the three totals from the quote. The discount goes to setRedMoney only when it is
     * non-zero, while both price displays are always refreshed. Example: sale 100, discount 20 and
     * payment 80 make the summary show 80 with a discount line of 20.
     */
    private void applyOrderMessage(CreateOrderMessageData createOrderMessageData) {
        if (createOrderMessageData != null) {
            totalSalePrice = createOrderMessageData.getTotalSalePrice();
            totalDiscountPrice = createOrderMessageData.getTotalDiscountPrice();
            totalPaymentPrice = createOrderMessageData.getTotalPaymentPrice();
            if (totalDiscountPrice != 0) {
                takeFoodView.setRedMoney(totalDiscountPrice, false);
            }
            takeFoodView.updatePrices(totalPaymentPrice, totalDiscountPrice);
            showPriceSummary(totalPaymentPrice, totalDiscountPrice);
        }
    }

    /**
     * Blanking these makes the next coupon query run with empty region filters.
     */
    private void bindViews() {
        // 无地址 清空筛选
        areaId = "";
        cityId = "";
        provinceId = "";
    }

    /**
     * 查询可用优惠券后计算订单价格
     */
    private void callPhotographer() {
        // Does nothing without the detail and its selected SKU, because the query needs their
        // product and SKU ids.
        if (confirmDetail == null || confirmDetail.getSelectedSku() == null) {
            return;
        }
        CouponLoader couponLoader = new CouponLoader();
        couponLoader.setCallback(new CouponLoader.CouponCallback() {
            @Override
            public void onSuccess(List<OrderCouponData> data) {
                // The id is reset first, then set to the first coupon whose available status is
                // true. An empty or absent list leaves it blank, and the label then says none is
                // available.
                couponInstanceId = "";
                if (StringUtils.isNotEmpty(data)) {
                    for (int i = 0; i < data.size(); i++) {
                        OrderCouponData couponData = data.get(i);
                        if (couponData.isAvailableStatus()) {
                            couponInstanceId = couponData.getCouponInstanceId();
                            break;
                        }
                    }
                }
                if (StringUtils.isBlank(couponInstanceId)) {
                    takeFoodView.setNoneReduce("暂无可用");
                }
                // The auto-picked coupon is sent with a zero discount amount. addressSelected
                // decides between the first quote and the dialog repricing.
                requestOrderPrice(couponInstanceId, 0, addressSelected);
            }

            @Override
            public void onFailure(String msg) {
                // A coupon failure hides both loading views and ends the chain, so no quote is
                // requested.
                hideLoading();
                ToastUtils.showToast(ConfirmOrderActivity.this, msg);
                loadingView.setVisibility(View.GONE);
            }

        });
        // skuCount is sent as a string.
        couponLoader.queryCoupons(confirmDetail.getProductId(), confirmDetail.getSelectedSku().getProductSkuId(), areaId, cityId, provinceId, skuCount + "");
    }

    /**
     * Blank input returns before any view is filled. Otherwise the JSON sets product, title, SKU,
     * count and shoot time, then fills the item row, the detail rows and an initial price summary
     * with no discount.
     */
    private void loadDetail(String orderDetail) {
        if (StringUtils.isBlank(orderDetail)) {
            return;
        }
        confirmDetail = new Gson().fromJson(orderDetail, new TypeToken<ConfirmOrderDetailData>() {
        }.getType());
        if (confirmDetail != null) {
            productId = confirmDetail.getProductId();
            productTitle = confirmDetail.getTitle();
            if (confirmDetail.getSelectedSku() != null) {
                skuId = confirmDetail.getSelectedSku().getProductSkuId();
            }
            skuCount = confirmDetail.getSkuCount();
            shotDateTime = confirmDetail.getShotDateTime();
        }
        showFoodInfo(confirmDetail);
        showDetailInfo();
        showPriceSummary(confirmDetail.getSalePrice(), 0);
    }

    private void showDetailInfo() {
        takeTypeText.setText("上门拍摄");
        takeTimeText.setText(confirmDetail.getShotDateTime());
        changeTimeText.setText(String.format("%d次", confirmDetail.getUpdateTimes()));
        // Only deliver mode 0 sets a label; other modes leave this text unchanged.
        if (confirmDetail.getDeliverMode() == 0) {
            giveTypeText.setText("云交付");
        }
        giveTimeText.setText(String.format("%s天", confirmDetail.getMakeDays()));
    }

    /**
     * 提交订单
     */
    private void submitOrder() {
        // Steps run in this order: address check, submit event, then checks for the detail and a
        // stored quote. The event is reported even if a later check stops the submit.
        if (StringUtils.isBlank(addressId)) {
            ToastUtils.showToast(this, "地址还未选择");
            return;
        }
        trackSubmit();
        if (confirmDetail == null) {
            ToastUtils.showToast(this, "数据异常，请退出页面重试");
            return;
        }
        if (createOrderMessage == null) {
            ToastUtils.showToast(this, "数据异常，请退出页面重试");
            return;
        }
        showLoading();
        CreateOrderLoader createOrderLoader = new CreateOrderLoader();
        createOrderLoader.setCallback(new CreateOrderLoader.CreateOrderCallback() {
            @Override
            public void onSuccess(CreateOrderData data) {
                hideLoading();
                // An order that needs payment goes to the payment chooser with its id, payment
                // price and shoot time. Otherwise pay success is reported and home opens through
                // IHomeProvider, which is skipped if no provider is returned.
                if (data.isNeedPay()) {
                    ChoosePayActivity.launch(ConfirmOrderActivity.this, data.getOrderId(), data.getPaymentPrice(), shotDateTime);
                } else {
                    trackPaySuccess(data.getOrderId());
                    IHomeProvider provider = ProviderManager.getProvider(IHomeProvider.class);
                    if (provider != null) {
                        provider.lunchHome(ConfirmOrderActivity.this, false, data.getOrderId());
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtils.showToast(ConfirmOrderActivity.this, msg);
            }
        });
        // orderBill may be null, and remark stays null if the remark page was never used.
        createOrderLoader.prepareOrder(confirmDetail, createOrderMessage, addressId, orderBill, remark);
    }

    private void trackPaySuccess(String orderId) {
        // Totals become strings by concatenation, so 80.0 is sent as "80.0". They reflect the last
        // quote, and useCoupon is true only for a non-blank couponInstanceId.
        boolean useCoupon = StringUtils.isNotBlank(couponInstanceId);
        Map<String, Object> map = new HashMap<>();
        map.put("order_id", orderId);
        map.put("topic_id", productId);
        map.put("if_use_coupon", useCoupon);
        map.put("coupon_id", couponInstanceId);
        map.put("order_money", totalSalePrice + "");
        map.put("actual_pay_money", totalPaymentPrice + "");
        map.put("pay_method", "weixin");
        map.put("pay_result", true);
        StatsReporter.getInstance().report("2", "9", map);
    }

    // 提交订单时上报
    private void trackSubmit() {
        // shot_address is read from the displayed address text, so it is whatever the address row
        // currently shows.
        boolean useCoupon = StringUtils.isNotBlank(couponInstanceId);
        Map<String, Object> map = new HashMap<>();
        map.put("topic_id", productId);
        map.put("topic_name", productTitle);
        map.put("order_money", totalSalePrice + "");
        map.put("actual_money", totalPaymentPrice + "");
        map.put("if_use_coupon", useCoupon);
        map.put("coupon_id", couponInstanceId);
        map.put("shot_address", addressText.getText().toString());
        StatsReporter.getInstance().report("2", "8", map);
    }
}
