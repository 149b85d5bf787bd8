/*
 * Request body with a phone number, sent under the key "mobile", and a type string.
 */
package com.peltenix.euercenter.net.service;

import com.peltenix.net.IHttpVO;
import com.google.gson.annotations.SerializedName;

public class PhoneParams implements IHttpVO {

    @SerializedName("mobile")
    public String phone;

    public String type;

}
