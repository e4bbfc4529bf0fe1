// Stand-in for the Baidu map SDK's place suggestion query.
package com.baidu.mapapi.search.sug;

import com.baidu.mapapi.model.LatLng;

public class SuggestionSearchOption {
    public SuggestionSearchOption city(String city) {
        return this;
    }

    public SuggestionSearchOption keyword(String keyword) {
        return this;
    }

    public SuggestionSearchOption location(LatLng location) {
        return this;
    }
}
