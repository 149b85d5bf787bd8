/*
 * Maps error keys to the user-facing text shown for them; getMessage returns null for any key not
 * put in the static block. The two public fields hold the keys RetrofitCallback uses.
 */
package com.peltenix.net;

import java.util.HashMap;
import java.util.Map;

public class ErrorMessages {

    private static Map<String, String> messages = new HashMap<>(16);

    public static String NETWORK_UNAVAIABLE = "NETWORK_UNAVAIABLE";
    public static String LOAD_FAILRE = "LOAD_FAILRE";

    static {
        messages.put("LOAD_FAILRE", "数据加载失败，请重试");
        messages.put("NETWORK_UNAVAIABLE", "网络有问题哦，请重试");
        messages.put("ACCOUNT_TOKEN_EXPIRE", "账号token过期 请重新登录");
        messages.put("BLACK_LIST", "黑名单");
    }

    public static String getMessage(String errorKey) {
        return messages.get(errorKey);
    }

}
