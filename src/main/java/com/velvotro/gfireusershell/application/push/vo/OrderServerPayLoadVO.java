/*
 * Carries one suborder identifier as a mutable value object typed as IHttpVO; the field stays null
 * until set.
 */
package com.velvotro.gfireusershell.application.push.vo;

import com.peltenix.net.IHttpVO;

public class OrderServerPayLoadVO implements IHttpVO {

    private String suborderId;

    public String getSuborderId() {
        return suborderId;
    }

    public void setSuborderId(String suborderId) {
        this.suborderId = suborderId;
    }
}
