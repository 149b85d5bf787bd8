package com.peltenix.euercenter.net.service;

import com.peltenix.net.IHttpVO;
import com.google.gson.annotations.SerializedName;

/**
 * Body for checking an SMS code and registering with it. The phone is serialized under "mobile".
 */
public class SmsParams implements IHttpVO {

    @SerializedName("mobile")
    public String phone;

    public String code;

    public String type;
}
