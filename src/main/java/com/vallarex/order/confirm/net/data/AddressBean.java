/*
 * Holds an address reply split into two lists of AddressListData entries, one field named for
 * available and one for unavailable addresses; each list stays null until its setter runs.
 */
package com.vallarex.order.confirm.net.data;

import com.peltenix.net.IHttpVO;

import java.util.List;

public class AddressBean implements IHttpVO {

    private List<AddressListData> availAddress;
    private List<AddressListData> unavailAddress;

    public List<AddressListData> getAvailAddress() {
        return availAddress;
    }

    public List<AddressListData> getUnavailAddress() {
        return unavailAddress;
    }

    /**
     * Stores the caller's list reference as given, so later changes to that list show through the
     * getter.
     */
    public void setAvailAddress(List<AddressListData> availAddress) {
        this.availAddress = availAddress;
    }

    public void setUnavailAddress(List<AddressListData> unavailAddress) {
        this.unavailAddress = unavailAddress;
    }
}
