/*
 * HTTP parameter object whose only content is one suborder id.
 */
package com.vallarex.businessbase.net;

import com.peltenix.net.IHttpParam;

public class OpenShareParam implements IHttpParam {
    public long suborderId;

    public OpenShareParam(long suborderId) {
        this.suborderId = suborderId;
    }
}
