/*
 * Payload of code verification: a user id and a token.
 */
package com.peltenix.euercenter.net.vos.login;

import com.peltenix.net.IHttpVO;

public class EUserVO implements IHttpVO {

    public String userId;

    public String token;

}
