package com.peltenix.fire.order.presenter;

import com.peltenix.fire.order.net.data.OrderListBean;
import com.peltenix.fire.order.net.param.OrderListParam;
import com.peltenix.net.RetrofitResult;

import retrofit2.Call;
import retrofit2.v.a_2;
import retrofit2.v.m;

public interface OrderApi {

    /**
     * 获取订单列表
     */
    @m("trade/order/list")
    Call<RetrofitResult<OrderListBean>> queryOrders(@a_2 OrderListParam listParam);

}
