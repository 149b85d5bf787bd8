/*
 * Holds one order's delivery address as plain text fields, filled through setters and read back
 * through getters with no checks or conversion between them. Every field is a String, including
 * the order, address, area, city and province identifiers, so an unset field reads as null and an
 * identifier such as "42" stays text.
 */
package com.vallarex.order.net.data;

import com.peltenix.net.IHttpVO;

/**
 * @Description: 订单地址信息
 */
public class OrderAddressBean implements IHttpVO {

    private String addMemberName;
    private String addShopMobile;
    private String addShopName;
    private String address;
    private String addressId;
    private String areaId;
    private String cityId;
    private String districtAddress;
    /**
     * Kept as text here, while MainOrderBean stores orderId as a long, so matching the two needs a
     * conversion; for example Long.parseLong("42") equals 42L, and a non-numeric value would make
     * parseLong throw NumberFormatException.
     */
    private String orderId;
    private String provinceAddress;
    private String provinceId;

    public String getAddMemberName() {
        return addMemberName;
    }

    public String getAddShopMobile() {
        return addShopMobile;
    }

    public String getAddShopName() {
        return addShopName;
    }

    public String getAddress() {
        return address;
    }

    public String getAddressId() {
        return addressId;
    }

    public String getAreaId() {
        return areaId;
    }

    public String getCityId() {
        return cityId;
    }

    public String getDistrictAddress() {
        return districtAddress;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProvinceAddress() {
        return provinceAddress;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setAddMemberName(String addMemberName) {
        this.addMemberName = addMemberName;
    }

    public void setAddShopMobile(String addShopMobile) {
        this.addShopMobile = addShopMobile;
    }

    public void setAddShopName(String addShopName) {
        this.addShopName = addShopName;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setDistrictAddress(String districtAddress) {
        this.districtAddress = districtAddress;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setProvinceAddress(String provinceAddress) {
        this.provinceAddress = provinceAddress;
    }

    /**
     * Like every setter here, this stores the argument as given, so passing null or an empty
     * string simply replaces the previous value.
     */
    public void setProvinceId(String provinceId) {
        this.provinceId = provinceId;
    }
}
