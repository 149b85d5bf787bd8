/*
 * Request parameter that carries the suborder id. The field is public and also has accessors.
 */
package com.vallarex.order.repair.net;

import com.peltenix.net.IHttpParam;

public class RepairParam implements IHttpParam {
    public String suborderId;

    public String getSuborderId() {
        return suborderId;
    }

    public void setSuborderId(String suborderId) {
        this.suborderId = suborderId;
    }
}
