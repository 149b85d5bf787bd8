/*
 * Holds one public cityCode; the only constructor requires it, so no no-argument constructor
 * exists.
 */
package com.peltenix.fire.work.net.param;

import com.peltenix.net.IHttpParam;

public class ProductTabParam implements IHttpParam {

    public ProductTabParam(String cityCode) {
        this.cityCode = cityCode;
    }

    public  String cityCode;
}
