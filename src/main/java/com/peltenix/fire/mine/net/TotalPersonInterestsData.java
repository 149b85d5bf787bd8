/*
 * Holds one int, the total use count, stays 0 until setTotalUseCnt is called.
 */
package com.peltenix.fire.mine.net;

import com.peltenix.net.IHttpVO;

public class TotalPersonInterestsData implements IHttpVO {

    private int totalUseCnt;

    public int getTotalUseCnt() {
        return totalUseCnt;
    }

    public void setTotalUseCnt(int totalUseCnt) {
        this.totalUseCnt = totalUseCnt;
    }
}
