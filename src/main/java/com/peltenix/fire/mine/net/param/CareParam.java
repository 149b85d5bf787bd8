/*
 * Carries a single memberId as a request parameter, set once through the constructor.
 */
package com.peltenix.fire.mine.net.param;

import com.peltenix.net.IHttpParam;

public class CareParam implements IHttpParam {
    public long memberId;

    public CareParam(long memberId) {
        this.memberId = memberId;
    }
}
