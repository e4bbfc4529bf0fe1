// Stand-in for the Baidu map SDK's indoor point-of-interest result.
package com.baidu.mapapi.search.poi;

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class PoiIndoorResult extends SearchResult {
    public List<PoiInfo> getmArrayPoiInfo() {
        return null;
    }
}
