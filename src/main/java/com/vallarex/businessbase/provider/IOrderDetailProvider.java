package com.vallarex.businessbase.provider;

import android.content.Context;

import androidx.annotation.Keep;

/**
 * invoiceResult and getOrderDetail return String state, and chooseInvoiceResult passes a String
 * value in.
 */
@Keep
@ProviderTarget(implClassName = "com.vallarex.order.OrderDetailProvider")
public interface IOrderDetailProvider extends IBaseProvider {

    void lunchOrderDetail(Context context, String orderid);

    /**
     * 发票选择结果
     *
     * @return 参数 内容
     */
    String invoiceResult();

    /**
     * 传入用户选则发票的结果
     *
     * @param context 需要上下文
     * @param value   传入参数
     */
    void chooseInvoiceResult(Context context, String value);

    /**
     * 当前订单详情获取
     *
     * @return String
     */
    String getOrderDetail();

    /**
     * 打开权益列表，pagePosition 为初始页
     */
    void lunchInterestsActivity(Context context, int pagePosition);

    /**
     * 打开预约详情
     */
    void lunchSubscribeDetail(Context context, String subOrderId, boolean fromWriteSuccess);
}
