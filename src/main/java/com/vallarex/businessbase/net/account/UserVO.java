package com.vallarex.businessbase.net.account;

import com.peltenix.net.IHttpVO;

/**
 * The signed-in member's profile (video/member/info/get): name, avatar and store verification
 * state (1 verified, 0 not yet, 2 refused).
 */
public class UserVO implements IHttpVO {
    private String alias;
    private String avatarUrl;
    private int authStatus;

    public String getAlias() {
        return alias;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getAuthStatus() {
        return authStatus;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }
}
