/*
 * Declares the Retrofit endpoint for the order list: a POST to trade/order/list whose body is the
 * serialized paging parameters.
 */
package com.peltenix.fire.order.presenter;

import com.peltenix.fire.order.net.data.OrderListBean;
import com.peltenix.fire.order.net.param.OrderListParam;
import com.peltenix.net.RetrofitResult;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface OrderApi {

    /**
     * 获取订单列表
     */
    @POST("trade/order/list")
    Call<RetrofitResult<OrderListBean>> queryOrders(@Body OrderListParam listParam);

}
