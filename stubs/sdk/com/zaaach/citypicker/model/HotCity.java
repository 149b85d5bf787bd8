/*
 * Stand-in for the CityPicker library (com.zaaach.citypicker), which no package registry serves: a
 * plain dialog listing the located city and the hot cities.
 */
package com.zaaach.citypicker.model;

/** A city offered at the top of the picker. */
public class HotCity extends City {
    public HotCity(String name, String province, String code) {
        super(name, province, "", code);
    }
}
