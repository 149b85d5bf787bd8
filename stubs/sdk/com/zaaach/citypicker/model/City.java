/*
 * Stand-in for the CityPicker library (com.zaaach.citypicker), which no package registry serves: a
 * plain dialog listing the located city and the hot cities.
 */
package com.zaaach.citypicker.model;

/** A city to pick. */
public class City {
    private final String name;
    private final String province;
    private final String code;

    public City(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCode() {
        return code;
    }
}
