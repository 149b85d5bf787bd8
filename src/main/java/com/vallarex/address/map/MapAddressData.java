/*
 * Holds one address record as plain fields with getters and setters, with no logic of its own.
 * AddressSearchView fills latitude, longitude, address, adCode and provinceAddress on a caller's
 * partial record, then serializes the whole object with Gson. Gson uses field names as JSON keys
 * by default, so renaming a field changes the JSON that callers receive.
 */
package com.vallarex.address.map;

import com.peltenix.net.IHttpVO;

public class MapAddressData implements IHttpVO {

    private String addMemberName;
    private String addShopName;
    private String addShopMobile;
    private String addressId;
    private String areaId;
    private String cityId;
    private String defaultAddress;
    private String districtAddress;
    /**
     * Left at 0 unless a caller sets it; nothing here gives its values a meaning.
     */
    private int gender;
    private String memberId;
    private String provinceId;
    /**
     * Defaults to false until set.
     */
    private boolean available;
    /**
     * The search view stores the tapped place's name here, not a full street address.
     */
    private String address;
    private String houseNumber;
    /**
     * Decimal degrees as text, made by String.valueOf on the place's double coordinate.
     */
    private String longitude;
    private String latitude;
    /**
     * The area code from the reverse-geocode result as text, or "" when that lookup fails or
     * returns no places.
     */
    private String adCode;
    /**
     * Province, city and district joined with no separator; after a failed lookup only the city
     * remains.
     */
    private String provinceAddress;

    public String getAdCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public String getAddMemberName() {
        return addMemberName;
    }

    public void setAddMemberName(String mAddMemberName) {
        this.addMemberName = mAddMemberName;
    }

    public String getAddShopMobile() {
        return addShopMobile;
    }

    public void setAddShopMobile(String mAddShopMobile) {
        this.addShopMobile = mAddShopMobile;
    }

    public String getAddShopName() {
        return addShopName;
    }

    public void setAddShopName(String mAddShopName) {
        this.addShopName = mAddShopName;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String mAddress) {
        this.address = mAddress;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String mAddressId) {
        this.addressId = mAddressId;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String mAreaId) {
        this.areaId = mAreaId;
    }

    public boolean isAvailable() {
        return available;
    }

    public void setAvailable(boolean mAvailable) {
        this.available = mAvailable;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String mCityId) {
        this.cityId = mCityId;
    }

    public String getDefaultAddress() {
        return defaultAddress;
    }

    public void setDefaultAddress(String mDefaultAddress) {
        this.defaultAddress = mDefaultAddress;
    }

    public String getDistrictAddress() {
        return districtAddress;
    }

    public void setDistrictAddress(String mDistrictAddress) {
        this.districtAddress = mDistrictAddress;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int mGender) {
        this.gender = mGender;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setHouseNumber(String mHouseNumber) {
        this.houseNumber = mHouseNumber;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String mLatitude) {
        this.latitude = mLatitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String mLongitude) {
        this.longitude = mLongitude;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String mMemberId) {
        this.memberId = mMemberId;
    }

    public String getProvinceAddress() {
        return provinceAddress;
    }

    public void setProvinceAddress(String mProvinceAddress) {
        this.provinceAddress = mProvinceAddress;
    }

    public String getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(String mProvinceId) {
        this.provinceId = mProvinceId;
    }
}
