/*
 * Stand-in for the CityPicker library (com.zaaach.citypicker), which no package registry serves: a
 * plain dialog listing the located city and the hot cities.
 */
package com.zaaach.citypicker.model;

/** The city the device is in. */
public class LocatedCity extends City {
    public LocatedCity(String name, String province, String code) {
        super(name, province, "", code);
    }
}
