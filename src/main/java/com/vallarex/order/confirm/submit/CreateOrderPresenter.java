/*
 * Sends create-order requests through a CreateOrderService built by RetrofitClient and reports
 * each outcome to one shared Callback. Two low-level methods each enqueue one call, route the
 * reply through the same checks and pass the call to the inherited track method; two builders
 * assemble request objects from simpler inputs, with submitSingleProduct handing off to
 * submitRequestList and submitDiscountedOrder to submitOrder. The callback is read when a reply
 * arrives, not when the request is sent, so it must be set by then or the reply is dropped.
 */
package com.vallarex.order.confirm.submit;

import com.peltenix.net.RetrofitCallback;
import com.peltenix.net.RetrofitClient;
import com.peltenix.net.RetrofitException;
import com.peltenix.net.RetrofitResult;
import com.peltenix.util.StringUtils;
import com.vallarex.businessbase.net.RetrofitCallTracker;
import com.vallarex.order.service.CreateOrderService;
import com.vallarex.order.confirm.net.data.create.CreateOrderMessageData;
import com.vallarex.order.confirm.net.data.create.SuborderRequestListBean;
import com.vallarex.order.confirm.net.param.create.CouponRequestList;
import com.vallarex.order.confirm.net.param.create.CreateOrderMessageParam;
import com.vallarex.order.confirm.net.param.create.SuborderRequestList;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class CreateOrderPresenter extends RetrofitCallTracker {

    /**
     * Single listener for every request from this presenter; replacing it redirects replies that
     * are still in flight.
     */
    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Created at construction; the null checks in the submit methods create it again if it is null
     * when a request starts.
     */
    private CreateOrderService orderApi = RetrofitClient.createService(CreateOrderService.class);

    public void submitRequestList(CreateOrderMessageParam.OrderRequestList orderRequestList) {
        if (orderApi == null) {
            orderApi = RetrofitClient.createService(CreateOrderService.class);
        }
        // Uses the createOrderByRequestList endpoint with a single OrderRequestList, unlike
        // submitOrder, which sends a whole CreateOrderMessageParam to createOrder.
        Call<RetrofitResult<CreateOrderMessageData>> call = orderApi.createOrderByRequestList(orderRequestList);
        call.enqueue(new RetrofitCallback<CreateOrderMessageData>() {
            @Override
            public void onResult(CreateOrderMessageData createOrderData, RetrofitException error) {
                // With no callback set, the result is discarded silently.
                if (callback == null) {
                    return;
                }
                // An error is checked before the data; a null reply without an error is reported
                // as a failure with an empty message.
                if (error != null) {
                    callback.onFailure(error.getMessage());
                    return;
                }
                if (createOrderData == null) {
                    callback.onFailure("");
                    return;
                }
                callback.onSuccess(createOrderData);
            }
        });
        // Registers the already enqueued call with the inherited tracker.
        track(call);
    }

    public void submitOrder(CreateOrderMessageParam param) {
        if (orderApi == null) {
            orderApi = RetrofitClient.createService(CreateOrderService.class);
        }
        Call<RetrofitResult<CreateOrderMessageData>> call = orderApi.createOrder(param);
        call.enqueue(new RetrofitCallback<CreateOrderMessageData>() {
            @Override
            public void onResult(CreateOrderMessageData createOrderData, RetrofitException error) {
                if (callback == null) {
                    return;
                }
                // Same checks in the same order as in submitRequestList, so both endpoints report
                // outcomes identically.
                if (error != null) {
                    callback.onFailure(error.getMessage());
                    return;
                }
                if (createOrderData == null) {
                    callback.onFailure("");
                    return;
                }
                callback.onSuccess(createOrderData);
            }
        });
        track(call);
    }

    public void submitSingleProduct(String productId, String skuId, int skuCount, String couponInstanceId) {
        // Builds exactly one suborder from the given product, SKU and count; the coupon list is
        // attached only for a non-blank coupon id, otherwise the suborder's coupon list is left
        // unset.
        List<SuborderRequestList> suborderRequestList = new ArrayList<>();
        SuborderRequestList requestList = new SuborderRequestList();
        requestList.setProductId(productId);
        requestList.setSkuId(skuId);
        requestList.setSkuCount(skuCount);

        List<CouponRequestList> couponRequestList = new ArrayList<>();
        if (StringUtils.isNotBlank(couponInstanceId)) {
            CouponRequestList coupon = new CouponRequestList();
            coupon.setCouponInstanceId(couponInstanceId);
            couponRequestList.add(coupon);
            requestList.setCouponRequestList(couponRequestList);
        }

        suborderRequestList.add(requestList);

        CreateOrderMessageParam.OrderRequestList orderRequestList = new CreateOrderMessageParam.OrderRequestList();
        orderRequestList.setSuborderRequestList(suborderRequestList);
        submitRequestList(orderRequestList);
    }


    public void submitDiscountedOrder(List<CreateOrderMessageData.OrderRequestListBean> suborderRequestList,
                                      String couponInstanceId,
                                      double discountPrice) {
        // Returns without sending anything and without calling the callback unless
        // StringUtils.isNotEmpty accepts the list.
        if (!StringUtils.isNotEmpty(suborderRequestList)) {
            return;
        }

        // Only the first order bean and its first suborder are used; any further entries are
        // ignored.
        CreateOrderMessageData.OrderRequestListBean orderBean = suborderRequestList.get(0);

        // Likewise returns silently when the first bean is null, its suborder list is not
        // accepted, or that list starts with null.
        if (orderBean == null
                || !StringUtils.isNotEmpty(orderBean.getSuborderRequestList())
                || orderBean.getSuborderRequestList().get(0) == null) {
            return;
        }

        SuborderRequestListBean suborderRequestListBean = orderBean.getSuborderRequestList().get(0);

        final List<SuborderRequestList> suborderRequestLists = new ArrayList<>();
        final SuborderRequestList suborderRequest = new SuborderRequestList();
        suborderRequest.setProductId(suborderRequestListBean.getProductId());
        suborderRequest.setSkuId(suborderRequestListBean.getSkuId());
        suborderRequest.setSkuCount(suborderRequestListBean.getSkuCount());

        suborderRequest.setMarketPrice(suborderRequestListBean.getMarketPrice());
        suborderRequest.setSalePrice(suborderRequestListBean.getSalePrice());
        // Payment price is the sale price minus the discount by plain double subtraction, e.g.
        // 100.0 - 15.0 = 85.0; nothing clamps it, so a discount above the sale price gives a
        // negative value, and the discount applies even when no coupon id is given.
        suborderRequest.setPaymentPrice(suborderRequestListBean.getSalePrice() - discountPrice);
        suborderRequest.setDiscountPrice(discountPrice);

        if (StringUtils.isNotBlank(couponInstanceId)) {
            List<CouponRequestList> couponRequestListList = new ArrayList<>();
            CouponRequestList couponRequestList = new CouponRequestList();
            couponRequestList.setCouponInstanceId(couponInstanceId);
            // The coupon's discount amount repeats discountPrice, so in the example above both the
            // suborder and its coupon carry 15.0.
            couponRequestList.setDiscountAmount(discountPrice);
            couponRequestListList.add(couponRequestList);
            suborderRequest.setCouponRequestList(couponRequestListList);
        }

        suborderRequestLists.add(suborderRequest);
        final CreateOrderMessageParam.OrderRequestList orderRequestList = new CreateOrderMessageParam.OrderRequestList();
        orderRequestList.setSuborderRequestList(suborderRequestLists);

        // Wrapped in a one-element list because the CreateOrderMessageParam constructor takes a
        // list of OrderRequestList.
        final List<CreateOrderMessageParam.OrderRequestList> list = new ArrayList<>();
        list.add(orderRequestList);
        submitOrder(new CreateOrderMessageParam(list));
    }

    /**
     * For each reply, while a callback is set, exactly one of these methods runs; onFailure
     * receives either an empty string or the message carried by the RetrofitException.
     */
    public interface Callback {
        void onSuccess(CreateOrderMessageData data);

        void onFailure(String error);
    }
}
