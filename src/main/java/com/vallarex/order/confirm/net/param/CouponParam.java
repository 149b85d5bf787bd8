/*
 * Bundles product and SKU ids, area, city and province codes and a quantity into public fields set
 * by one constructor, as an HTTP parameter. All six values are strings.
 */
package com.vallarex.order.confirm.net.param;

import com.peltenix.net.IHttpParam;

public class CouponParam implements IHttpParam {

    public String productId;
    public String skuId;
    public String areaCode;
    public String cityCode;
    public String provinceCode;
    /**
     * Held as text; the constructor neither parses nor checks it.
     */
    public String quantity;

    public CouponParam(String productId, String skuId, String areaCode, String cityCode, String provinceCode, String quantity) {

        this.productId = productId;
        this.skuId = skuId;
        this.areaCode = areaCode;
        this.cityCode = cityCode;
        this.provinceCode = provinceCode;
        this.quantity = quantity;
    }

}
