/*
 * Builds and submits an order-creation request. prepareOrder merges food entries from the
 * confirm-order detail into the message and sets the remark, feature JSON, shot time, address and
 * invoice, then calls submitOrder. submitOrder can also be called directly with a message that is
 * already prepared. The message is changed in place, and only the first order entry and its first
 * suborder are touched. The response reaches the CreateOrderCallback that is set when it arrives.
 */
package com.vallarex.order.confirm.api;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.businessbase.util.TimeFormatter;
import com.vallarex.order.confirm.net.data.ConfirmOrderDetailData;
import com.vallarex.order.confirm.net.data.CreateOrderData;
import com.vallarex.order.confirm.net.data.OrderBillData;
import com.vallarex.order.confirm.net.data.create.AddressRequest;
import com.vallarex.order.confirm.net.data.create.CreateOrderMessageData;
import com.vallarex.order.confirm.net.data.create.SuborderRequestListBean;
import com.vallarex.order.service.CreateOrderService;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class CreateOrderLoader extends RetrofitCallTracker {

    private CreateOrderService api = RetrofitClient.createService(CreateOrderService.class);
    private CreateOrderCallback callback;

    public void setCallback(CreateOrderCallback callback) {
        this.callback = callback;
    }

    /**
     * getImFoods() must not return null, because the ArrayList copy constructor throws on null.
     * Those items come first, then one entry for each foodList item.
     */
    public void prepareOrder(ConfirmOrderDetailData confirmOrderDetailData, CreateOrderMessageData createOrderMessageData, String addressId, OrderBillData orderBillData, String orderRemark) {
        //准备foodRequestList数据
        List<SuborderRequestListBean.FoodRequestList> foodRequestList = new ArrayList<>(confirmOrderDetailData.getImFoods());
        if (StringUtils.isNotEmpty(confirmOrderDetailData.getFoodList())) {
            for (int i = 0; i < confirmOrderDetailData.getFoodList().size(); i++) {
                // Each new entry carries only the food's id, name and feature, copied from the
                // same foodList item.
                SuborderRequestListBean.FoodRequestList item = new SuborderRequestListBean.FoodRequestList();
                item.setFoodId(confirmOrderDetailData.getFoodList().get(i).getId());
                item.setFoodName(confirmOrderDetailData.getFoodList().get(i).getName());
                item.setFoodFeature(confirmOrderDetailData.getFoodList().get(i).getFoodFeature());
                foodRequestList.add(item);
            }
        }
        // If either the order list or its suborder list is empty, the remark or the food, feature
        // and time fields are skipped. Address and invoice are still set and the order is still
        // submitted.
        if (StringUtils.isNotEmpty(createOrderMessageData.getOrderRequestList())) {
            CreateOrderMessageData.OrderRequestListBean orderRequestListBean = createOrderMessageData.getOrderRequestList().get(0);
            orderRequestListBean.setRemark(orderRemark);
            if (StringUtils.isNotEmpty(orderRequestListBean.getSuborderRequestList())) {
                SuborderRequestListBean suborderRequestListBean = orderRequestListBean.getSuborderRequestList().get(0);
                suborderRequestListBean.setFoodRequestList(foodRequestList);
                Map<String, String> map = new HashMap<>();
                map.put("", confirmOrderDetailData.getResHighlight());
                // resHighlight is wrapped in a one-entry map and serialized to a JSON string that
                // becomes the suborder's order feature.
                Gson gson = new Gson();
                String restaurantRemark = gson.toJson(map);
                suborderRequestListBean.setOrderFeature(restaurantRemark);
                String shotDateTime = confirmOrderDetailData.getShotDateTime();
                // The shot time is trimmed and parsed with TimeFormatter only when it is
                // non-blank; otherwise the suborder keeps its existing value.
                if (StringUtils.isNotBlank(shotDateTime)) {
                    String dateTime = shotDateTime.substring(0, shotDateTime.lastIndexOf(""));
                    suborderRequestListBean.setShotDateTime(TimeFormatter.parseDateTime(dateTime));
                }
            }
        }
        createOrderMessageData.setAddressRequest(new AddressRequest(addressId));
        createOrderMessageData.setInvoiceRequest(orderBillData);
        // Submits the same object that the steps above changed.
        submitOrder(createOrderMessageData);
    }

    public void submitOrder(CreateOrderMessageData createOrderMessageData) {
        if (api == null) {
            api = RetrofitClient.createService(CreateOrderService.class);
        }
        Call<RetrofitResult<CreateOrderData>> call = api.createOrder(createOrderMessageData);

        call.enqueue(new RetrofitCallback<CreateOrderData>() {

            @Override
            public void onResult(CreateOrderData data, RetrofitException e) {
                if (callback == null) {
                    return;
                }
                if (e != null) {
                    callback.onFailure(e.getMessage());
                } else {
                    // Null data with no error counts as a failure, so onSuccess always gets a
                    // created order.
                    if (data == null) {
                        callback.onFailure("");
                    } else {
                        callback.onSuccess(data);
                    }
                }
            }
        });

        track(call);
    }

    public interface CreateOrderCallback {
        void onSuccess(CreateOrderData createOrderData);

        void onFailure(String errMsg);
    }
}
