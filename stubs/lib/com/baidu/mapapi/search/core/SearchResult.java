// Stand-in for the Baidu map search SDK (com.baidu.mapapi.search), not the real library. Searches
// need Baidu's servers, which this build cannot reach: every search answers NETWORK_ERROR.
package com.baidu.mapapi.search.core;

public class SearchResult {

    public enum ERRORNO {
        NO_ERROR,
        RESULT_NOT_FOUND,
        NETWORK_ERROR
    }

    public ERRORNO error;

    public SearchResult(ERRORNO error) {
        this.error = error;
    }
}
