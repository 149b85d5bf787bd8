package com.peltenix.euercenter.net.service;

import com.peltenix.net.IHttpVO;
import com.google.gson.annotations.SerializedName;

/**
 * Body for setting and resetting a password; the base of the login body. The phone is serialized
 * under "mobile", like PhoneParams.
 */
public class PasswordParams implements IHttpVO {

    @SerializedName("mobile")
    public String phone;

    public String password;

    public String type;
}
