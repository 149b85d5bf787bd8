/*
 * Request parameter carrying only a sub-order id, held as a long in a public field.
 */
package com.vallarex.service.net.param;

import com.peltenix.net.IHttpParam;

public class ScriptParam implements IHttpParam {
    public long suborderId;

    public ScriptParam(long suborderId) {
        this.suborderId = suborderId;
    }
}
