// Stand-in for the Baidu map SDK's search result base: only the error code.
package com.baidu.mapapi.search.core;

public class SearchResult {
    public enum ERRORNO {
        NO_ERROR, RESULT_NOT_FOUND
    }

    /** The stand-in search service finds nothing. */
    public ERRORNO error = ERRORNO.RESULT_NOT_FOUND;
}
