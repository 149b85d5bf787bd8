/*
 * Carries one spuId in a public field, set at construction, as an HTTP parameter object.
 */
package com.vallarex.order.confirm.net.param;

import com.peltenix.net.IHttpParam;

public class AddressParam implements IHttpParam {

    public String spuId;

    public AddressParam(String spuId) {

        this.spuId = spuId;
    }
}
