/*
 * Request parameter holding an order id, a sub-order id, a city code and a list of BriefQAInfo
 * answers in public fields. Each of the two constructors fills a different request shape, and
 * fields a constructor does not set stay at 0 or null.
 */
package com.vallarex.service.net.param;

import com.peltenix.net.IHttpParam;

import java.util.List;

public class BriefQA implements IHttpParam {
    public long orderId;
    public long suborderId;
    public long shotDateTime;
    public long shotEndDateTime;
    public String cityCode;

    public List<BriefQAInfo> briefQAList;

    public BriefQA(long orderId, long suborderId, long shotDateTime, long shotEndDateTime, String cityCode, List<BriefQAInfo> briefQAList) {
        this.orderId = orderId;
        this.suborderId = suborderId;
        this.shotDateTime = shotDateTime;
        this.shotEndDateTime = shotEndDateTime;
        this.cityCode = cityCode;
        this.briefQAList = briefQAList;
    }

    public List<OrderMaterial> orderMaterials;

    /**
     * This constructor leaves shotDateTime and shotEndDateTime at 0. The other constructor leaves
     * orderMaterials null.
     */
    public BriefQA(long orderId, long suborderId, String cityCode, List<BriefQAInfo> briefQAList, List<OrderMaterial> orderMaterials) {
        this.orderId = orderId;
        this.suborderId = suborderId;
        this.cityCode = cityCode;
        this.briefQAList = briefQAList;
        this.orderMaterials = orderMaterials;
    }
}
