/*
 * Response value object implementing IHttpVO that holds two separate ContractsData lists, own and
 * share. Both stay null until set, and the getters return the stored lists themselves, so changes
 * made through them alter this object.
 */
package com.vallarex.order.interests.net.data;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class ContractListData implements IHttpVO {
    private List<ContractsData> ownContracts;
    private List<ContractsData> shareContracts;

    public List<ContractsData> getOwnContracts() {
        return ownContracts;
    }

    public List<ContractsData> getShareContracts() {
        return shareContracts;
    }

    public void setOwnContracts(List<ContractsData> ownContracts) {
        this.ownContracts = ownContracts;
    }

    public void setShareContracts(List<ContractsData> shareContracts) {
        this.shareContracts = shareContracts;
    }
}
