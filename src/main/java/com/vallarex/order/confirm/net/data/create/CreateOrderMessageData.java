/*
 * Models a create-order message as a three-level tree. This object holds the address, a
 * price-check flag, invoice data and order-wide totals. Each OrderRequestListBean holds one
 * order's id, remark and totals. Each of those holds SuborderRequestListBean entries, one per SKU.
 * Fields are filled through plain setters and read back unchanged, and no method computes,
 * validates or reconciles the totals. Until set, lists and objects are null, amounts are 0.0 and
 * the flag is false.
 */
package com.vallarex.order.confirm.net.data.create;

import com.peltenix.net.IHttpVO;
import com.vallarex.order.confirm.net.data.OrderBillData;

import java.util.List;

public class CreateOrderMessageData implements IHttpVO {

    /**
     * Carries only an address id through AddressRequest, not any address details.
     */
    private AddressRequest addressRequest;

    /**
     * Stored as given, with no logic attached here; it stays false unless setCheckPrice is called.
     */
    private boolean checkPrice;

    private OrderBillData invoiceRequest;

    /**
     * The getter returns this same list reference, so edits made through it change the message. It
     * is null until setOrderRequestList is called.
     */
    private List<OrderRequestListBean> orderRequestList;

    /**
     * Order-wide amounts held as doubles and stored exactly as set. They are not derived from the
     * per-order totals in orderRequestList.
     */
    private double totalDiscountPrice;
    private double totalMarketPrice;
    private double totalPaymentPrice;
    private double totalSalePrice;

    public AddressRequest getAddressRequest() {
        return addressRequest;
    }

    public OrderBillData getInvoiceRequest() {
        return invoiceRequest;
    }

    public List<OrderRequestListBean> getOrderRequestList() {
        return orderRequestList;
    }

    public double getTotalDiscountPrice() {
        return totalDiscountPrice;
    }

    public double getTotalMarketPrice() {
        return totalMarketPrice;
    }

    public double getTotalPaymentPrice() {
        return totalPaymentPrice;
    }

    public double getTotalSalePrice() {
        return totalSalePrice;
    }

    public boolean isCheckPrice() {
        return checkPrice;
    }

    public void setAddressRequest(AddressRequest addressRequest) {
        this.addressRequest = addressRequest;
    }

    public void setCheckPrice(boolean checkPrice) {
        this.checkPrice = checkPrice;
    }

    public void setInvoiceRequest(OrderBillData invoiceRequest) {
        this.invoiceRequest = invoiceRequest;
    }

    public void setOrderRequestList(List<OrderRequestListBean> orderRequestList) {
        this.orderRequestList = orderRequestList;
    }

    public void setTotalDiscountPrice(double totalDiscountPrice) {
        this.totalDiscountPrice = totalDiscountPrice;
    }

    public void setTotalMarketPrice(double totalMarketPrice) {
        this.totalMarketPrice = totalMarketPrice;
    }

    public void setTotalPaymentPrice(double totalPaymentPrice) {
        this.totalPaymentPrice = totalPaymentPrice;
    }

    public void setTotalSalePrice(double totalSalePrice) {
        this.totalSalePrice = totalSalePrice;
    }

    /**
     * One order inside the message. Like the outer totals, its four totals are stored without any
     * check against its suborders.
     */
    public static class OrderRequestListBean implements IHttpVO {

        private String confirmOrderId;
        private String remark;
        /**
         * Elements are the top-level SuborderRequestListBean class from this package.
         */
        private List<SuborderRequestListBean> suborderRequestList;
        private double totalDiscountPrice;
        private double totalMarketPrice;
        private double totalPaymentPrice;
        private double totalSalePrice;

        public String getConfirmOrderId() {
            return confirmOrderId;
        }

        public String getRemark() {
            return remark;
        }

        public List<SuborderRequestListBean> getSuborderRequestList() {
            return suborderRequestList;
        }

        public double getTotalDiscountPrice() {
            return totalDiscountPrice;
        }

        public double getTotalMarketPrice() {
            return totalMarketPrice;
        }

        public double getTotalPaymentPrice() {
            return totalPaymentPrice;
        }

        public double getTotalSalePrice() {
            return totalSalePrice;
        }

        public void setConfirmOrderId(String confirmOrderId) {
            this.confirmOrderId = confirmOrderId;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setSuborderRequestList(List<SuborderRequestListBean> suborderRequestList) {
            this.suborderRequestList = suborderRequestList;
        }

        public void setTotalDiscountPrice(double totalDiscountPrice) {
            this.totalDiscountPrice = totalDiscountPrice;
        }

        public void setTotalMarketPrice(double totalMarketPrice) {
            this.totalMarketPrice = totalMarketPrice;
        }

        public void setTotalPaymentPrice(double totalPaymentPrice) {
            this.totalPaymentPrice = totalPaymentPrice;
        }

        public void setTotalSalePrice(double totalSalePrice) {
            this.totalSalePrice = totalSalePrice;
        }

    }

}
