package com.vallarex.order.service;

import com.peltenix.net.RetrofitResult;
import com.vallarex.order.confirm.net.data.AddressBean;
import com.vallarex.order.confirm.net.data.CreateOrderData;
import com.vallarex.order.confirm.net.data.OrderCouponData;
import com.vallarex.order.confirm.net.data.QueryPayData;
import com.vallarex.order.confirm.net.data.create.CreateOrderMessageData;
import com.vallarex.order.confirm.net.param.AddressParam;
import com.vallarex.order.confirm.net.param.ChoosePayParam;
import com.vallarex.order.confirm.net.param.CouponParam;
import com.vallarex.order.confirm.net.param.QueryParam;
import com.vallarex.order.confirm.net.param.create.CreateOrderMessageParam;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Placing an order: the address and coupons it uses, its price, the order itself and its payment.
 */
public interface CreateOrderService {

    @POST("member/address/get")
    Call<RetrofitResult<AddressBean>> getAddress(@Body AddressParam param);

    @POST("coupon/order/list")
    Call<RetrofitResult<List<OrderCouponData>>> getCoupons(@Body CouponParam param);

    /** The price of several suborders together. */
    @POST("trade/order/price/list")
    Call<RetrofitResult<CreateOrderMessageData>> createOrderByRequestList(@Body CreateOrderMessageParam.OrderRequestList param);

    /** The price of an order before it is placed. */
    @POST("trade/order/price")
    Call<RetrofitResult<CreateOrderMessageData>> createOrder(@Body CreateOrderMessageParam param);

    @POST("trade/order/create")
    Call<RetrofitResult<CreateOrderData>> createOrder(@Body CreateOrderMessageData order);

    /** The page that takes the payment of an order. */
    @POST("trade/pay/url")
    Call<RetrofitResult<String>> choosePay(@Body ChoosePayParam param);

    @POST("trade/pay/query")
    Call<RetrofitResult<QueryPayData>> queryPay(@Body QueryParam param);
}
