/*
 * Token response whose expiry flag arrives as the string is_expired. isExpired is true only when
 * that string equals "1", so null or any other value counts as not expired.
 */
package com.peltenix.euercenter.net.vos.login;

import com.peltenix.net.IHttpVO;
import com.google.gson.annotations.SerializedName;

public class TokenVO implements IHttpVO {
    private static final String EXPIRED = "1";
    /**
     * 1过期
     */
    @SerializedName("is_expired")
    private String isExpired;

    private String token;

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return EXPIRED.equals(isExpired);
    }

    public void setIsExpired(String isExpired) {
        this.isExpired = isExpired;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
