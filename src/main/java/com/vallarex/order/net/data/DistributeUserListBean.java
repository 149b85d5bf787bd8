package com.vallarex.order.net.data;

import com.peltenix.net.IHttpVO;

/**
 * A staff member the order is assigned to, whom the customer can call.
 */
public class DistributeUserListBean implements IHttpVO {
    private String userName;
    private String mobile;
    /** When the order was assigned to this person, epoch milliseconds. */
    private long assignedTime;

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public long getAssignedTime() {
        return assignedTime;
    }
}
