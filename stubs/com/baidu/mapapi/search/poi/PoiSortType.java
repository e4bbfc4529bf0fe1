// Stand-in for the Baidu map SDK's point-of-interest sort order.
package com.baidu.mapapi.search.poi;

public enum PoiSortType {
    distance_from_near_to_far
}
