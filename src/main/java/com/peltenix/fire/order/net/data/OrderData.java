/*
 * Plain data holder for an order payload: a member address, a list of SKU attribute entries, a
 * video order and a list of child video orders. Each field is read and written through a plain
 * getter and setter pair with no copying or checks. Callers therefore share the same list
 * instances that were set, and any field never set stays null.
 */
package com.peltenix.fire.order.net.data;

import com.peltenix.net.IHttpVO;
import com.vallarex.order.net.data.MemberAddressBean;
import com.vallarex.order.net.data.VideoOrderBean;

import java.util.List;

public class OrderData implements IHttpVO {


    private MemberAddressBean memberAddress;
    private List<ProductSkuAttrDtoListBean> productSkuAttrDtoList;
    private VideoOrderBean videoOrder;
    private List<ChildVideoOrderListBean> childVideoOrderList;

    public List<ChildVideoOrderListBean> getChildVideoOrderList() {
        return childVideoOrderList;
    }

    public MemberAddressBean getMemberAddress() {
        return memberAddress;
    }

    public List<ProductSkuAttrDtoListBean> getProductSkuAttrDtoList() {
        return productSkuAttrDtoList;
    }

    public VideoOrderBean getVideoOrder() {
        return videoOrder;
    }

    public void setChildVideoOrderList(List<ChildVideoOrderListBean> childVideoOrderList) {
        this.childVideoOrderList = childVideoOrderList;
    }

    public void setMemberAddress(MemberAddressBean memberAddress) {
        this.memberAddress = memberAddress;
    }

    public void setProductSkuAttrDtoList(List<ProductSkuAttrDtoListBean> productSkuAttrDtoList) {
        this.productSkuAttrDtoList = productSkuAttrDtoList;
    }

    public void setVideoOrder(VideoOrderBean videoOrder) {
        this.videoOrder = videoOrder;
    }

    /**
     * One SKU entry: an attribute string paired with the SKU id it belongs to, both kept as raw
     * strings with no parsing.
     */
    public static class ProductSkuAttrDtoListBean implements IHttpVO {

        private String productAttr;
        private String productSkuId;

        public String getProductAttr() {
            return productAttr;
        }

        public String getProductSkuId() {
            return productSkuId;
        }

        public void setProductAttr(String productAttr) {
            this.productAttr = productAttr;
        }

        public void setProductSkuId(String productSkuId) {
            this.productSkuId = productSkuId;
        }
    }

    /**
     * A child video order reduced to its id string; no other fields of the child are kept here.
     */
    public static class ChildVideoOrderListBean implements IHttpVO {

        private String id;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}
