/*
 * Carries one address record as plain fields with paired getters and setters and no logic: several
 * text parts of an address, a contact name and mobile number, a nickname, a default flag and a set
 * of string identifiers for the address, city, area, province and member. Every setter stores its
 * argument unchanged, so nothing here checks formats, trims text or fills in missing values.
 */
package com.vallarex.order.confirm.net.data;

import com.peltenix.net.IHttpVO;

public class AddressListData implements IHttpVO {

    private String address;//详细地址
    private String districtAddress;//区县
    /**
     * A primitive, so a record whose default flag was never set reads as false rather than null.
     */
    private boolean defaultAddress;//是否默认地址
    private String addShopName;//收货人
    private String addShopMobile;//收货人手机号
    private String addMemberName;//昵称
    /**
     * This and the region identifiers below are held as strings, so compare them with equals
     * rather than ==.
     */
    private String addressId;//地址id
    private String cityId;
    /**
     * The province text sits beside provinceId; the two are set independently and nothing keeps
     * them consistent.
     */
    private String provinceAddress;
    private String areaId;
    private String provinceId;
    private String memberId;

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistrictAddress() {
        return districtAddress;
    }

    public void setDistrictAddress(String districtAddress) {
        this.districtAddress = districtAddress;
    }

    public boolean isDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(boolean defaultAddress) {
        this.defaultAddress = defaultAddress;
    }

    public String getAddShopName() {
        return addShopName;
    }

    public void setAddShopName(String addShopName) {
        this.addShopName = addShopName;
    }

    public String getAddShopMobile() {
        return addShopMobile;
    }

    public void setAddShopMobile(String addShopMobile) {
        this.addShopMobile = addShopMobile;
    }

    public String getAddMemberName() {
        return addMemberName;
    }

    public void setAddMemberName(String addMemberName) {
        this.addMemberName = addMemberName;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getProvinceAddress() {
        return provinceAddress;
    }

    public void setProvinceAddress(String provinceAddress) {
        this.provinceAddress = provinceAddress;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }
}
