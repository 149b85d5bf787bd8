/*
 * Stand-in for the Baidu map SDK (see com.baidu.Places): the members the app calls.
 */
package com.baidu.mapapi.map;

/** An icon drawn on the map. */
public class BitmapDescriptor {
}
