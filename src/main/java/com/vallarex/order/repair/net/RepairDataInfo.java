/*
 * Response body of the repair-data request: the status code, the number of remakes left, and the
 * top-level question list. The activity treats status 8 as in progress and 7 as completed.
 */
package com.vallarex.order.repair.net;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class RepairDataInfo implements IHttpVO{
    private int leftRemakeCount;
    private List<RepairQAInfo> repairQAList;
    private int status;

    public int getLeftRemakeCount() {
        return leftRemakeCount;
    }

    public List<RepairQAInfo> getRepairQAList() {
        return repairQAList;
    }

    public int getStatus() {
        return status;
    }

    public void setLeftRemakeCount(int leftRemakeCount) {
        this.leftRemakeCount = leftRemakeCount;
    }

    public void setRepairQAList(List<RepairQAInfo> repairQAList) {
        this.repairQAList = repairQAList;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
