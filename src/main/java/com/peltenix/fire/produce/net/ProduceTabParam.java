/*
 * Request parameter object that carries a single city code and is passed where an IHttpParam is
 * expected.
 */
package com.peltenix.fire.produce.net;

import com.peltenix.net.IHttpParam;

public class ProduceTabParam implements IHttpParam {

    private String cityCode;

    public ProduceTabParam(String cityCode) {
        this.cityCode = cityCode;
    }
}
