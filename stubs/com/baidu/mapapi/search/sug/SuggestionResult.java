// Stand-in for the Baidu map SDK's place suggestion result.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class SuggestionResult extends SearchResult {
    /**
     * Always null here; the SDK's result returns the suggestions it found.
     */
    public List<SuggestionInfo> getAllSuggestions() {
        return null;
    }

    public static class SuggestionInfo {
        public String key;
        public String city;
        public String district;
        public LatLng pt;
        public String uid;

        public String getKey() {
            return key;
        }

        public LatLng getPt() {
            return pt;
        }
    }
}
