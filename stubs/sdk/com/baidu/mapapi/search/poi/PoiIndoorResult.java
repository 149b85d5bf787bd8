/*
 * Stand-in for the Baidu map SDK (see com.baidu.Places): the members the app calls.
 */
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.SearchResult;

/** A result kind the app ignores. */
public class PoiIndoorResult extends SearchResult {
}
