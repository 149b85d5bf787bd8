/*
 * Wraps one address id, fixed at construction, as an HTTP parameter object.
 */
package com.vallarex.order.confirm.net.data.create;

import com.peltenix.net.IHttpParam;

public class AddressRequest implements IHttpParam {

    private String addressId;

    public AddressRequest(String addressId) {

        this.addressId = addressId;
    }

}
