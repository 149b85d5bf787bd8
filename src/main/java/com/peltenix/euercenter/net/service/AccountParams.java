/*
 * Login request body: it adds a code field, sent under the key "code", to PasswordParams and holds
 * string constants for request type values.
 */
package com.peltenix.euercenter.net.service;

import com.google.gson.annotations.SerializedName;

public class AccountParams extends PasswordParams {
    public static final String TYPE_PWD = "1";

    public static final String TYPE_CODE = "2";

    public static final String TYPE_REGIST = "3";

    public static final String TYPE_LOGIN_CODE = "5";

    public static final String TYPE_REGIST_CODE = "6";

    public static final String TYPE_SET_PASS = "7";

    public static final String TYPE_CHECK = "8";

    @SerializedName("code")
    public String code;
}
