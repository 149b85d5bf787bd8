/*
 * Stand-in for the CityPicker library (com.zaaach.citypicker), which no package registry serves: a
 * plain dialog listing the located city and the hot cities.
 */
package com.zaaach.citypicker.adapter;

import com.zaaach.citypicker.model.City;

public interface OnPickListener {
    void onPick(int position, City data);

    void onLocate();

    void onCancel();
}
